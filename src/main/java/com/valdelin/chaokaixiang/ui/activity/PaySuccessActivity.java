/*
 * Confirms a finished payment for one order, identified by the orderSn extra, and lists goods
 * below it. initData starts two independent requests. The order detail fills the delivery address
 * and the payment line, and the first page of goods fills a two-column grid whose items open
 * GoodsDetailActivity by id. Both responses are handled on the main thread and may arrive in
 * either order. The two buttons either return to MainActivity or open this order's detail, and
 * both close this screen.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ShoppingAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.OrderDetailResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.add_name_tv)
    TextView addNameTv;
    @BindView(R.id.add_mobile_tv)
    TextView addMobileTv;
    @BindView(R.id.add_add_tv)
    TextView addAddTv;
    @BindView(R.id.goods_list_rv)
    RecyclerView goodsListRv;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.look_order_tv)
    TextView lookOrderTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;

    /**
     * Order serial number from the launching intent. It is sent as order_sn to fetch the detail
     * and forwarded unchanged to OrderDetailActivity.
     */
    private String orderSn;

    /**
     * Stays at 1 in this class, so only the first page of goods is ever requested.
     */
    private int page = 1;
    private ShoppingAdapter shoppingAdapter;

    @Override
    protected void initBundleData() {
        orderSn = getIntent().getStringExtra("orderSn");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        goodsListRv.setLayoutManager(gridLayoutManager);
        shoppingAdapter = new ShoppingAdapter();
        goodsListRv.setAdapter(shoppingAdapter);

        shoppingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item at the tapped position supplies the product id, which is passed to
                // GoodsDetailActivity under the key "id".
                GoodsListResult.DataBean dataBean = shoppingAdapter.getItem(position);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", dataBean.getId());
                intent(GoodsDetailActivity.class, bundle1);
            }
        });
    }

    @Override
    protected void initData() {
        requestOrderDetail();
        requestGoodsData();
    }

    private void requestGoodsData() {
        // The same map goes to getHttpHeader and to the request itself, so the header is built
        // from exactly the parameters sent. TreeMap keeps those keys in sorted order.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("page", page);
        BaseObserver<BaseResult<GoodsListResult>> observer = new BaseObserver<BaseResult<GoodsListResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GoodsListResult> data) {
                // setNewInstance replaces the adapter's whole list with the returned page rather
                // than appending to it.
                shoppingAdapter.setNewInstance(data.getData().getData());
            }

            @Override
            public void error(BaseResult<GoodsListResult> data) {
                super.error(data);
            }
        };
        // Adding the observer to mDisposable groups this request with the activity's other
        // subscriptions so it can be disposed with them.
        mDisposable.add(observer);
        // The call runs on the io scheduler and results come back on the main thread. success
        // needs the main thread because it updates the adapter.
        UtilRetrofit.getInstance().create(Api.class)
                .getGoodsList(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    private void requestOrderDetail() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("order_sn", orderSn);
        BaseObserver<BaseResult<OrderDetailResult>> observer = new BaseObserver<BaseResult<OrderDetailResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OrderDetailResult> data) {
                updateUi(data.getData());
            }
        };
        mDisposable.add(observer);
        // Same threading as the goods request. updateUi sets text on views, so it must run on the
        // main thread.
        UtilRetrofit.getInstance().create(Api.class)
                .getOrderDetail(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void updateUi(OrderDetailResult detailResult) {
        // Address parts are joined with no separator, so province, city, area and street run
        // together as one string.
        addNameTv.setText(detailResult.getConsignee());
        addMobileTv.setText(detailResult.getPhone());
        addAddTv.setText(detailResult.getProvince_name() + detailResult.getCity_name() + detailResult.getArea_name() + detailResult.getAddress());
        // With no pay type the method stops here and leaves payTypeTv and payMoneyTv as they were.
        // A pay type not listed below matches no case and has the same effect.
        if (detailResult.getPay_type() == null)
            return;
        // The amount format depends on the pay type. wechat, alipay and cloudpay put a yuan sign
        // before the fee (a fee of 12.5 shows ¥12.5). wallet and chip append a unit name after it.
        // nopay always shows zero whatever the fee.
        switch (detailResult.getPay_type()) {
            case "wechat":
                payTypeTv.setText("支付方式：微信");
                payMoneyTv.setText("\u00a5" + detailResult.getTotal_fee());
                break;
            case "alipay":
                payTypeTv.setText("支付方式：支付宝");
                payMoneyTv.setText("\u00a5" + detailResult.getTotal_fee());
                break;
            case "wallet":
                payTypeTv.setText("支付方式：潮币");
                payMoneyTv.setText(detailResult.getTotal_fee() + "潮币");
                break;
            case "chip":
                payTypeTv.setText("支付方式：潮卡");
                payMoneyTv.setText(detailResult.getTotal_fee() + "潮卡");
                break;
            case "nopay":
                payTypeTv.setText("支付方式：奖励兑换");
                payMoneyTv.setText("0潮币");
                break;
            case "cloudpay":
                payTypeTv.setText("支付方式：云闪付");
                payMoneyTv.setText("\u00a5" + detailResult.getTotal_fee());
                break;
        }
    }

    @Override
    @OnClick({R.id.look_order_tv, R.id.buy_tv})
    public void onClick(View view) {
        // buy_tv sends index 1 to MainActivity, and look_order_tv sends orderSn to
        // OrderDetailActivity. Both then call finish(), so Back does not return to this screen.
        switch (view.getId()) {
            case R.id.buy_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                intent(MainActivity.class, bundle);
                finish();
                break;
            case R.id.look_order_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putString("orderSn", orderSn);
                intent(OrderDetailActivity.class, bundle2);
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_success;
    }


    @Override
    protected String getTitleText() {
        return "支付成功";
    }
}
