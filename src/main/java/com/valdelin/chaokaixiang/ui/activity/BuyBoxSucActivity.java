/*
 * Shows the screen that follows a successful box purchase, and lets the user either view stock or
 * open the boxes right away. The number bought, the open type and the box id come from the
 * launching intent. initView reads them to show the count and an optional 5- or 10-open badge, so
 * it relies on initBundleData having filled them first. Tapping open sends a single-open or
 * multi-open request through Retrofit, on the io scheduler with results delivered on the main
 * thread. On success the result goes to OpenBoxActivity and this screen finishes.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GsonUtils;
import com.garratia.commen.util.IntentUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.OpenManyBoxResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.OpenBoxActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class BuyBoxSucActivity extends BaseActivity {
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.open_tv)
    TextView openTv;
    @BindView(R.id.go_stock_tv)
    TextView goStockTv;
    /**
     * Count of boxes bought; a missing "num" extra leaves it 0, so the label reads "获得0个潮箱".
     */
    private int number = 0;
    @BindView(R.id.open_type_tv)
    ImageView openTypeTv;

    /**
     * type picks both the badge image and which open request is sent, and it is also sent as
     * open_type; a missing extra gives 0, which means a single open.
     */
    private int type, boxId;//    类型（0单开 1/5连开 2/10连开）

    @Override
    protected void initBundleData() {
        number = getIntent().getIntExtra("num", 0);
        type = getIntent().getIntExtra("type", 0);
        // A missing "boxId" extra gives 0, and that value is sent as box_id unchanged.
        boxId = getIntent().getIntExtra("boxId", 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_buy_box_suc;
    }

    @Override
    protected String getTitleText() {
        return "购买成功";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        buyNumTv.setText("获得" + number + "个潮箱");
        // Only 1 and 2 show a badge; 0 or any other value sets GONE, so the image takes no layout
        // space.
        switch (type) {
            case 1:
                openTypeTv.setVisibility(View.VISIBLE);
                openTypeTv.setImageResource(R.mipmap.icon_buy_five_suc);
                break;
            case 2:
                openTypeTv.setVisibility(View.VISIBLE);
                openTypeTv.setImageResource(R.mipmap.icon_buy_ten_suc);
                break;
            default:
                openTypeTv.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    @OnClick({R.id.go_stock_tv, R.id.open_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_stock_tv:
                intent(MyStockActivity.class);
                // Finishing after starting the stock screen removes this screen, so Back does not
                // return to it.
                finish();
                break;
            case R.id.open_tv:
                // Only 0 takes the single-open path; every other value, not just 1 and 2, goes to
                // openManyBox with type sent as open_type, e.g. type 2 sends open_type 2.
                if (type == 0) {
                    openBox();
                } else {
                    openManyBox();
                }
                break;
        }
    }

    private void openManyBox() {
        // The same map feeds both getHttpHeader and the request parameters, so the header is built
        // from exactly the values that are sent.
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        map.put("open_type", type);

        BaseObserver<BaseResult<OpenManyBoxResult>> baseObserver = new BaseObserver<BaseResult<OpenManyBoxResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OpenManyBoxResult> data) {
                Bundle bundle = new Bundle();
                // The multi-open result travels as a JSON string under "manydata" together with
                // type, while the single-open path puts a Parcelable under "data" and sends no
                // type.
                bundle.putString("manydata", GsonUtils.modelToJson(data.getData()));
                bundle.putInt("boxId", boxId);
                bundle.putInt("type", type);
                // Opens OpenBoxActivity with custom enter and exit animations; finish then drops
                // this screen from the back stack.
                IntentUtil.intentDIY(BuyBoxSucActivity.this, OpenBoxActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);
                finish();
            }

            @Override
            public void error(BaseResult<OpenManyBoxResult> data) {
                super.error(data);
            }
        };
        // The observer is registered in the inherited mDisposable before it is subscribed.
        mDisposable.add(baseObserver);
        // The request runs on the io scheduler and is observed on the main thread, because success
        // touches the activity and starts another one.
        UtilRetrofit.getInstance().create(Api.class).openManyBox(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    private void openBox() {
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        BaseObserver<BaseResult<OpenBoxResult>> baseObserver = new BaseObserver<BaseResult<OpenBoxResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OpenBoxResult> data) {
                Bundle bundle = new Bundle();
                // Only box_id was sent for a single open; the result is passed on as a Parcelable.
                bundle.putParcelable("data", data.getData());
                bundle.putInt("boxId", boxId);
                IntentUtil.intentDIY(BuyBoxSucActivity.this, OpenBoxActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);
                finish();
            }

            @Override
            public void error(BaseResult<OpenBoxResult> data) {
                super.error(data);
            }
        };
        mDisposable.add(baseObserver);
        UtilRetrofit.getInstance().create(Api.class).openBox(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

}
