/*
 * Shows a centered dialog for buying one GoodsListResult item with coin. The user sets a quantity
 * and sees the rounded total, and confirming creates an order. The quantity in number is updated
 * by the minus and plus images and by a text watcher on numberEdit, and each change goes through
 * updateAllprice. createOrder builds a sorted parameter map from the item and quantity and sends
 * it through Api.createOrder on an io thread. On success, on the main thread, it dismisses the
 * dialog, posts an EventBusBean with code 5 and finishes the host BaseActivity.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.CreateOrderResult;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class BuyDaojuDialog extends Dialog {
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.content_con)
    LinearLayout contentCon;
    @BindView(R.id.jian_img)
    ImageView jianImg;
    @BindView(R.id.jia_img)
    ImageView jiaImg;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;

    /**
     * Current quantity, starting at 1, shared by the watcher, the step images, the total and the
     * order request.
     */
    private int number = 1;
    private BaseActivity baseActivity;
    GoodsListResult.DataBean dataBean;

    /**
     * The host is kept as a BaseActivity because the dialog uses its toast, header builder,
     * disposable container and finish().
     */
    public BuyDaojuDialog(@NonNull BaseActivity context, GoodsListResult.DataBean dataBean) {
        super(context, R.style.CustomDialog);
        this.baseActivity = context;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sale_and_buy);
        // Must run after setContentView so the bound views exist; initView uses them.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        titleTv.setText(dataBean.getTitle());
        // The first label shows the unit price as the item returns it, not passed through the
        // rounding in updateAllprice.
        priceTv.setText("消耗" + dataBean.getTidal_coin() + "潮币");
        confirmBtn.setText("确认购买");

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns early and leaves number unchanged, so the last parsed
                // quantity stays until a digit is typed.
                if (TextUtils.isEmpty(s))
                    return;
                number = Integer.parseInt(s.toString());
                // A typed 0 is rewritten to "1". That nested setText runs this method again with
                // "1", restoring number to 1 and the total, and the cursor is then moved to the
                // end of the new text.
                if (number == 0) {
                    numberEdit.setText("1");
                    numberEdit.setSelection(numberEdit.getText().length());
                }
                updateAllprice();
            }
        });

    }

    @OnClick({R.id.close_img, R.id.jian_img, R.id.jia_img, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.jian_img:
                // From 1 this still steps to 0, but the watcher turns the "0" back into "1", so
                // the shown quantity does not go below 1.
                if (number < 1) {
                    return;
                }
                number--;
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.jia_img:
                // The plus image stops at 999; typed input is not capped by this check.
                if (number > 998) {
                    return;
                }
                number++;
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.confirm_btn:
                // Only an empty field is refused; otherwise the watcher has already set number.
                if (TextUtils.isEmpty(numberEdit.getText().toString())) {
                    baseActivity.showToast("请输入数量");
                    return;
                }
                createOrder();
                break;
        }
    }

    private void updateAllprice() {
        // getTidal_coin() is wrapped in a new BigDecimal before multiplying. The product is
        // rounded to a whole number with ties going down, so 1.5 × 3 = 4.5 shows 4 and 1.5 × 5 =
        // 7.5 shows 7.
        BigDecimal allprice = new BigDecimal(dataBean.getTidal_coin()).multiply(new BigDecimal(number)).setScale(0, BigDecimal.ROUND_HALF_DOWN);
        priceTv.setText("消耗" + allprice + "潮币");
    }

    //创建订单
    private void createOrder() {
        // The sorted map goes both to getHttpHeader and into the request body, so all entries must
        // be in place before those calls.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("goods_id", dataBean.getId());
        map.put("pur_type", 3);
        map.put("goods_num", number);
        // Reads the first sku price entry, so the item must carry at least one entry before an
        // order can be built.
        map.put("sku_price_id", dataBean.getSku_price().get(0).getId());
        map.put("goods_price", dataBean.getPrice());
        // The from entry reuses the goods id; the remaining entries are fixed values sent as they
        // stand.
        map.put("from", dataBean.getId());
        map.put("coupons_id", 0);
        map.put("order_type", "goods");
        map.put("buy_type", "alone");
        map.put("groupon_id", "0");
        BaseObserver baseObserver = new BaseObserver<BaseResult<CreateOrderResult>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(@NonNull BaseResult<CreateOrderResult> value) {
                // The order is dismiss, then post code 5, then finish the host activity, so the
                // page that opened the dialog closes as well, unlike BuyChaokaDialog.
                BuyDaojuDialog.this.dismiss();
                EventBus.getDefault().post(new EventBusBean(5));
                BuyDaojuDialog.this.baseActivity.finish();
            }
        };
        // Added to the activity's mDisposable before subscribing, so the activity holds the
        // subscription.
        baseActivity.mDisposable.add(baseObserver);
        // Network work runs on io, and results come back on the main thread, where dismiss and
        // finish are called.
        UtilRetrofit.getInstance().create(Api.class).createOrder(baseActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
