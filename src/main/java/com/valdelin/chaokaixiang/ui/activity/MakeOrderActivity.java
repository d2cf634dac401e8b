/*
 * Shows an order confirmation for one SKU of a product and submits the order. Intent extras fill
 * the product fields in initBundleData. initData then draws the product rows and starts the
 * default-address and pay-way requests, neither waiting for the other. The pay-way response sets
 * result and currentPayWay, which updatePayPrice, showPickerView and createOrder all read, and
 * currentPayWay stays null until that response arrives. The address can be replaced by returning
 * from MyAddressActivity with request code 100. A created order opens either the cash payment
 * screen or the success screen, and this screen then finishes.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.LogUtil;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.AddressResult;
import com.valdelin.chaokaixiang.bean.CreateOrderResult;
import com.valdelin.chaokaixiang.bean.GoodsDetailResult;
import com.valdelin.chaokaixiang.bean.GoodsPayWayResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.TreeMap;

public class MakeOrderActivity extends BaseActivity {
    /**
     * Chosen SKU from the "data" extra. It supplies the goods and SKU ids, the image and SKU text,
     * and the three unit amounts (price, chip_num, tidal_coin) that the price rows use.
     */
    private GoodsDetailResult.SkuPriceBean skuPriceBean;
    /**
     * Quantity from the "num" extra. The default -1 marks it as missing and makes initBundleData
     * close the screen.
     */
    private int num;
    private String goodsName;
    /**
     * Pay way code from the caller, defaulting to 1. Per the comment in getGoodsPay, 1, 2 and 3
     * are the three payment kinds.
     */
    private int buyType;

    /**
     * Display labels for result's payway codes, kept in the same order, so picker index options1
     * maps back to result.getPayway().get(options1).
     */
    private ArrayList<String> paywayList;
    /**
     * Pay way code as a string ("1", "2" or "3"). It is sent as pur_type and picks both the price
     * formula and the screen shown after ordering.
     */
    private String currentPayWay;
    /**
     * Delivery address. It stays null until the default-address request or the address picker
     * supplies one, and createOrder refuses to run while it is null.
     */
    private AddressResult addressResult;
    /**
     * Pay-way response. Besides the codes, it carries the chip and money balances shown in
     * balanceTv.
     */
    private GoodsPayWayResult result;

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

    @BindView(R.id.top_address_con)
    ConstraintLayout topAddressCon;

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

    @BindView(R.id.pay_way_tv)
    TextView payWayTv;

    @BindView(R.id.pay_way_con)
    ConstraintLayout payWayCon;

    @BindView(R.id.real_pay_tv)
    TextView realPayTv;

    @BindView(R.id.pay_btn)
    StateButton payBtn;

    @BindView(R.id.balance_tv)
    TextView balanceTv;

    @BindView(R.id.loc_img)
    ImageView locImg;

    @BindView(R.id.arrow_img)
    ImageView arrowImg;

    @BindView(R.id.money_price_tv)
    TextView moneyPriceTv;

    /**
     * Unit label appended to chip amounts, taken from the "chipName" extra.
     */
    private String chipName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_make_order;
    }

    @Override
    protected void initBundleData() {
        skuPriceBean = getIntent().getParcelableExtra("data");
        goodsName = getIntent().getStringExtra("goodsName");
        num = getIntent().getIntExtra("num", -1);
        chipName = getIntent().getStringExtra("chipName");
        buyType = getIntent().getIntExtra("buyType", 1);
        // Without a SKU or a quantity the screen cannot price anything, so it shows an error toast
        // and closes.
        if (skuPriceBean == null || num == -1) {
            showToast("参数有误");
            finish();
        }
    }

    @Override
    protected void initData() {
        // The address answer arrives asynchronously. updateGoodsUi needs only intent data, so the
        // product rows are filled straight away.
        getDefaultAddress();
        //设置商品数据显示
        updateGoodsUi();

        getGoodsPay();
    }

    private void updateGoodsUi() {
        GlideUtil.loadImg(this, skuPriceBean.getImage(), goodsImg);
        goodsNameTv.setText(goodsName);
        goodsSkuTv.setText(skuPriceBean.getGoods_sku_text());
        // Quantity is shown with an "x" prefix, e.g. num 3 shows "x3".
        goodsNumberTv.setText("x" + num);
    }

    private void getGoodsPay() {
        // The TreeMap keeps the params sorted by key. The same map goes to getHttpHeader and into
        // the request.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("goods_id", skuPriceBean.getGoods_id());
        params.put("sku_price_id", skuPriceBean.getId());

        BaseObserver baseObserver = new BaseObserver<BaseResult<GoodsPayWayResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GoodsPayWayResult> data) {
                result = data.getData();
                // A missing or empty payway list returns early, leaving currentPayWay, paywayList
                // and the price rows unset.
                if (result == null || result.getPayway() == null || result.getPayway().isEmpty())
                    return;
                currentPayWay = result.getPayway().get(0);
                // The server's first code is replaced by buyType from the intent, so the caller's
                // choice decides the selected way. E.g. buyType 3 with payway ["1","2"] still
                // selects "3".
                currentPayWay = buyType + "";
                payWayTv.setText(getPayWayStr(currentPayWay));

                paywayList = new ArrayList<>();
                for (String s : result.getPayway()) {
                    paywayList.add(getPayWayStr(s));
                }

                updatePayPrice();
                // The unit price row prefers tidal coin when code 3 is offered, and chip count
                // when code 2 is. With only code 1 this row is left unchanged, while moneyPriceTv
                // always shows the cash price.
                if (result.getPayway().contains("3")) {
                    //1：人民币  2：潮卡  3：潮币
                    goodsPriceTv.setText(skuPriceBean.getTidal_coin() + "潮币");
                } else if (result.getPayway().contains("2")) {
                    goodsPriceTv.setText(skuPriceBean.getChip_num() + chipName);
                }
                moneyPriceTv.setText(" ¥" + skuPriceBean.getPrice());

            }
        };
        // Registered in mDisposable so that this request is disposed together with the activity's
        // other subscriptions.
        mDisposable.add(baseObserver);
        // The request runs on the io scheduler and the callback on the main thread, which the view
        // updates in success need.
        UtilRetrofit.getInstance().create(Api.class)
                .goodsPay(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    private void updatePayPrice() {
        // The total is the unit amount times num, rounded up: cash to 2 decimals, chips and coins
        // to whole units. E.g. price 12.5 × 3 shows "¥37.50", and chip_num 4 × 3 shows "12" plus
        // chipName. Codes other than 1–3 leave both rows unchanged.
        switch (currentPayWay) {
            case "1":
                BigDecimal bigDecimal1 = new BigDecimal(skuPriceBean.getPrice()).multiply(new BigDecimal(num)).setScale(2, BigDecimal.ROUND_UP);
                realPayTv.setText("¥" + bigDecimal1);
                balanceTv.setVisibility(View.GONE);
                break;
            case "2":
                BigDecimal bigDecimal2 = new BigDecimal(skuPriceBean.getChip_num()).multiply(new BigDecimal(num)).setScale(0, BigDecimal.ROUND_UP);
                realPayTv.setText(bigDecimal2 + chipName);
                balanceTv.setVisibility(View.VISIBLE);
                // Code 2 shows result's chip balance. Code 3 shows result's money balance with the
                // 潮币 label.
                balanceTv.setText("余额:" + result.getChip_num() + chipName);
                break;
            case "3":
                BigDecimal bigDecimal = new BigDecimal(skuPriceBean.getTidal_coin()).multiply(new BigDecimal(num)).setScale(0, BigDecimal.ROUND_UP);
                realPayTv.setText(bigDecimal + "潮币");
                balanceTv.setVisibility(View.VISIBLE);
                balanceTv.setText("余额:" + result.getMoney() + "潮币");
                break;
        }


    }

    private void getDefaultAddress() {
        BaseObserver baseObserver = new BaseObserver<BaseResult<AddressResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<AddressResult> data) {
                addressResult = data.getData();
                // A null address means no default is saved, so the add-address hint replaces the
                // address block.
                if (addressResult != null) {
                    updateAddressInfo();
                } else {
                    addAddHintTv.setVisibility(View.VISIBLE);
                    addressCon.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(BaseResult<AddressResult> data) {
                super.error(data);
            }
        };
        mDisposable.add(baseObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .addressDefaults(getHttpHeader(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    @OnClick({R.id.top_address_con, R.id.pay_way_con, R.id.pay_btn})
    @Override
    public void onClick(View view) {
        // The address row opens MyAddressActivity with request code 100, which onActivityResult
        // matches. The pay button goes through createOrder.
        switch (view.getId()) {
            case R.id.top_address_con:
                intentForResult(MyAddressActivity.class, 100);
                //选择地址
                break;
            case R.id.pay_way_con:
                //支付方式
                break;
            case R.id.pay_btn:
                //立即支付
                createOrder();
                break;
        }
    }

    private void createOrder() {
        // The address check comes first, so no request is ever sent without an address_id.
        if (addressResult == null) {
            showToast("请选择收货地址");
            return;
        }
        // Only code "2" is checked against the chip balance here, for all num units. Other codes
        // are left to the server.
        if ("2".equals(currentPayWay) && result.getChip_num() < skuPriceBean.getChip_num() * num) {
            showToast("潮卡不足，请选择其他付款方式");
            return;
        }


        // The second put of sku_price_id at the end only replaces the key with the same value, so
        // the map still holds one entry for it.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("goods_id", skuPriceBean.getGoods_id());
        params.put("pur_type", currentPayWay);
        params.put("goods_num", num);
        params.put("sku_price_id", skuPriceBean.getId());
        params.put("goods_price", skuPriceBean.getPrice());
        params.put("from", skuPriceBean.getGoods_id());
        params.put("address_id", addressResult.getId());
        params.put("coupons_id", 0);
        params.put("order_type", "goods");
        params.put("buy_type", "alone");
        params.put("groupon_id", "0");
        params.put("sku_price_id", skuPriceBean.getId());

        BaseObserver baseObserver = new BaseObserver<BaseResult<CreateOrderResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<CreateOrderResult> data) {
                // Code 1 passes the order number, pay fee and countdown on to MoneyPayActivity.
                // Other codes open PaySuccessActivity with only the order number. Either way this
                // screen finishes, so back does not return to it.
                if ("1".equals(currentPayWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderSn", data.getData().getOrder_sn());
                    bundle.putString("payFee", data.getData().getPay_fee());
                    bundle.putInt("countDown", data.getData().getCountdown());
                    intent(MoneyPayActivity.class, bundle);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderSn", data.getData().getOrder_sn());
                    intent(PaySuccessActivity.class, bundle);
                    finish();
                }
            }
        };
        mDisposable.add(baseObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .createOrder(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    private void showPickerView() {
        // The chosen index is mapped back to the code at the same position in result's payway
        // list, and then the label and totals are refreshed. Both lists come from the pay-way
        // response, so the picker needs that response first.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtil.e("eeeeeeeeeee" + options1);
                currentPayWay = result.getPayway().get(options1);
                payWayTv.setText(getPayWayStr(currentPayWay));
                updatePayPrice();
            }
        })
                .setTitleText("支付方式")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(paywayList);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 100 and a non-null "data" address replaces
        // addressResult. A cancelled pick keeps the current address.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data.getParcelableExtra("data") == null) {
                        return;
                    }
                    addressResult = data.getParcelableExtra("data");
                    updateAddressInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateAddressInfo() {
        addAddHintTv.setVisibility(View.GONE);
        addressCon.setVisibility(View.VISIBLE);
        addNameTv.setText(addressResult.getConsignee());
        addPhoneTv.setText(addressResult.getPhone());
        addAddTv.setText(addressResult.getProvince_name() + addressResult.getCity_name() + addressResult.getArea_name() + addressResult.getAddress());
    }

    /**
     * Maps codes "1", "2" and "3" to their labels; any other code gives an empty string.
     */
    private String getPayWayStr(String way) {
        String s = "";
        switch (way) {
            case "1":
                s = "人民币";
                break;
            case "2":
                s = "潮卡";
                break;
            case "3":
                s = "潮币";
                break;
        }
        return s;

    }

    @Override
    protected String getTitleText() {
        return "确认订单";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
