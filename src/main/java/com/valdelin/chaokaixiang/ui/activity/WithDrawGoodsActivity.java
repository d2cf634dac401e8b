/*
 * Places a pickup order for one stock item from the "data" extra. The default address is fetched
 * on start. Tapping the address row opens MyAddressActivity for a result with request code 100,
 * and the returned address replaces the current one. The pay button sends createOrder with fixed
 * values: quantity 1, pur_type 4, order_type "exchange", buy_type "alone", no coupon and no group.
 * On success it posts EventBusBean(9), opens PaySuccessActivity with the order number and closes.
 * addressResult is shared by the default fetch, the picker result and the pay button, which
 * refuses to order while it is null.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.AddressResult;
import com.valdelin.chaokaixiang.bean.CreateOrderResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class WithDrawGoodsActivity extends BaseActivity {

    @BindView(R.id.top_address_con)
    ConstraintLayout topAddressCon;
    @BindView(R.id.add_add_hint_tv)
    TextView addAddHintTv;
    @BindView(R.id.add_name_tv)
    TextView addNameTv;
    @BindView(R.id.add_phone_tv)
    TextView addPhoneTv;
    @BindView(R.id.add_add_tv)
    TextView addAddTv;
    @BindView(R.id.address_con)
    ConstraintLayout addressCon;
    @BindView(R.id.loc_img)
    ImageView locImg;
    @BindView(R.id.arrow_img)
    ImageView arrowImg;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.goods_sku_tv)
    TextView goodsSkuTv;
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @BindView(R.id.goods_number_tv)
    TextView goodsNumberTv;
    @BindView(R.id.pay_way_con)
    ConstraintLayout payWayCon;
    @BindView(R.id.real_pay_tv)
    TextView realPayTv;
    @BindView(R.id.pay_btn)
    StateButton payBtn;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;
    /**
     * Comes from the intent; initData and the pay button read it without a null check.
     */
    private StockBean.DataBean dataBean;
    /**
     * Null until the default address loads or one is picked.
     */
    private AddressResult addressResult;

    @Override
    protected void initBundleData() {
        dataBean = getIntent().getParcelableExtra("data");
        // Without the parcel the screen is closed.
        if (dataBean == null) {
            finish();
            return;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topAddressCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the case in onActivityResult.
                intentForResult(MyAddressActivity.class,100);
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordering is blocked until some address is set.
                if(addressResult == null){
                    showToast("请选择地址");
                    return;
                }
                TreeMap<String, Object> createOrderParams = new TreeMap<>();
                // val_id is sent as both goods_id and from, and the spec id is sent as
                // sku_price_id.
                createOrderParams.put("goods_id", dataBean.getVal_id());
                createOrderParams.put("pur_type", 4);
                createOrderParams.put("goods_num", 1);
                createOrderParams.put("sku_price_id", dataBean.getSpec_id());
                createOrderParams.put("from", dataBean.getVal_id());
                createOrderParams.put("address_id", addressResult.getId());
                // A coupon id of 0 and a group id of "0" mark the order as having no coupon and no
                // group.
                createOrderParams.put("coupons_id", 0);
                createOrderParams.put("order_type","exchange");
                createOrderParams.put("buy_type","alone");
                createOrderParams.put("groupon_id","0");
                BaseObserver<BaseResult<CreateOrderResult>> orderObserver = new BaseObserver<BaseResult<CreateOrderResult>>(WithDrawGoodsActivity.this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
                    @Override
                    public void success(BaseResult<CreateOrderResult> data) {
                        // The event is posted before this screen closes, then the order number is
                        // handed to the success page.
                        EventBus.getDefault().post(new EventBusBean(9));
                        Bundle bundle =new Bundle();
                        bundle.putString("orderSn",data.getData().getOrder_sn());
                        intent(PaySuccessActivity.class,bundle);
                        showToast("提货成功");
                        finish();
                    }
                };
                mDisposable.add(orderObserver);
                UtilRetrofit.getInstance().create(Api.class)
                        .createOrder(getHttpHeader(createOrderParams), createOrderParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(orderObserver);
            }
        });

    }

    @Override
    protected void initData() {
        getDefaultAddress();
        GlideUtil.loadImg(this, dataBean.getThing_image(), goodsImg);
        goodsNameTv.setText(dataBean.getThing_name());
        // Quantity is fixed at 1, matching goods_num in the order.
        goodsNumberTv.setText("x1");
        // A null spec name is shown as empty text.
        goodsSkuTv.setText(dataBean.getSpec_name() == null ? "" : dataBean.getSpec_name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 100:
                // A result without the parcel keeps the previous address.
                if(data.getParcelableExtra("data") == null)
                    return;
                 addressResult = data.getParcelableExtra("data");
                updateAddressInfo();
                break;
        }
    }

    private void getDefaultAddress() {
        TreeMap<String, Object> params = new TreeMap<>();
        BaseObserver<BaseResult<AddressResult>> addressObserver = new BaseObserver<BaseResult<AddressResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<AddressResult> data) {
                 // A null payload means there is no default address: the hint is shown and the
                 // address block is hidden.
                 addressResult = data.getData();
                if (addressResult != null) {
                    updateAddressInfo();
                } else {
                    addAddHintTv.setVisibility(View.VISIBLE);
                    addressCon.setVisibility(View.GONE);
                }
            }
        // Errors only get the base handling, so the address views keep their layout state.
        @Override
        public void error (BaseResult<AddressResult > data){
            super.error(data);

        }
    };
        mDisposable.add(addressObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .addressDefaults(getHttpHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressObserver);
    }

    private void updateAddressInfo() {
        addAddHintTv.setVisibility(View.GONE);
        addressCon.setVisibility(View.VISIBLE);
        addNameTv.setText(addressResult.getConsignee());
        addPhoneTv.setText(addressResult.getPhone());
        // The parts are joined with no separator, for example province + city + area + street.
        addAddTv.setText(addressResult.getProvince_name() + addressResult.getCity_name() + addressResult.getArea_name() + addressResult.getAddress());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_with_draw_goods;
    }

    @Override
    protected String getTitleText() {
        return "提货订单";
    }
}
