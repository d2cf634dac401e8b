/*
 * Shows the detail of one order, fetched from the server by the order number passed in the Intent,
 * and offers actions that depend on the order's status. requestOrderDetail stores the result in
 * orderDetail before calling updateUi, which fills in the status header and buttons, address,
 * first goods item, payment, express and order number. Several helpers read orderDetail rather
 * than their own argument, so that field must be set before they run. Cancel and confirm reload
 * the detail after they succeed, so the whole UI is rebuilt; delete closes the screen. An unpaid
 * order runs a one-second countdown that closes the screen when it ends.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.DateUtils;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.LogUtil;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ExpressAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.OrderDetailResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Order number read from the "orderSn" Intent extra and sent as "order_sn" on every detail
     * request.
     */
    private String orderSn;

    @BindView(R.id.order_state_img)
    ImageView orderStateImg;
    @BindView(R.id.order_state_tv)
    TextView orderStateTv;
    @BindView(R.id.order_state_hint_tv)
    TextView orderStateHintTv;
    @BindView(R.id.cantel_time_tv)
    TextView cantelTimeTv;
    @BindView(R.id.delete_btn)
    StateButton deleteBtn;
    @BindView(R.id.cancel_btn)
    StateButton cancelBtn;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;
    @BindView(R.id.pay_btn)
    StateButton payBtn;
    @BindView(R.id.buy_again_btn)
    StateButton buyAgainBtn;
    @BindView(R.id.add_name_tv)
    TextView addNameTv;
    @BindView(R.id.add_mobile_tv)
    TextView addMobileTv;
    @BindView(R.id.add_add_tv)
    TextView addAddTv;
    @BindView(R.id.express_lin)
    LinearLayout expressLin;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.goods_sku_tv)
    TextView goodsSkuTv;
    @BindView(R.id.goods_number_tv)
    TextView goodsNumberTv;
    @BindView(R.id.invented_tv)
    TextView inventedTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.jiaoyi_number_tv)
    TextView jiaoyiNumberTv;
    @BindView(R.id.make_order_time_tv)
    TextView makeOrderTimeTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.yunfei_tv)
    TextView yunfeiTv;
    @BindView(R.id.yunfei_hint_tv)
    TextView yunfeiHintTv;
    @BindView(R.id.loc_img)
    ImageView locImg;
    @BindView(R.id.express_tv)
    TextView expressTv;
    @BindView(R.id.copy_btn)
    TextView copyBtn;
    @BindView(R.id.look_more_tv)
    TextView lookMoreTv;
    @BindView(R.id.express_rv)
    RecyclerView expressRv;
    @BindView(R.id.express_num_con)
    ConstraintLayout expressNumCon;
    @BindView(R.id.pay_real_tv)
    TextView payRealTv;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;
    @BindView(R.id.real_pay_hint)
    TextView realPayHint;
    @BindView(R.id.pay_way_hint_tv)
    TextView payWayHintTv;
    @BindView(R.id.pay_way_all_tv)
    TextView payWayAllTv;
    /**
     * Most recent detail from the server, or null until the first request succeeds. Click handlers
     * and the update helpers read it, so they assume a load has already completed.
     */
    private OrderDetailResult orderDetail;
    /**
     * Current payment countdown, kept so that a reload can dispose it before starting a new one.
     */
    private Disposable countDownObserver;
    /**
     * True while the express list is expanded to show every entry; each tap of the "more" label
     * flips it.
     */
    private boolean lookMore;
    /**
     * Adapter for the express list, created again on every updateExpressView call.
     */
    private ExpressAdapter adapter;

    @Override
    protected void initBundleData() {
        // May be null if the extra is missing; the value is then sent as is in the request map.
        orderSn = getIntent().getStringExtra("orderSn");

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Loading the detail is the only data step; every view is filled in from its result.
        requestOrderDetail();

    }

    private void requestOrderDetail() {
        // The TreeMap keeps the parameters sorted by key, and the same map is passed both to
        // getHttpHeader and as the request parameters.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("order_sn", orderSn);

        // The 13 is a display mode handled by BaseObserver; success runs only for a result that
        // BaseObserver accepts.
        BaseObserver<BaseResult<OrderDetailResult>> observer = new BaseObserver<BaseResult<OrderDetailResult>>(this, 13) {
            @Override
            public void success(BaseResult<OrderDetailResult> data) {
                // The field is assigned before updateUi because updateOrderState, updatePayInfo
                // and updateGoods read orderDetail, not just the data argument.
                orderDetail = data.getData();
                updateUi(data.getData());
            }
        };
        // Registered with the activity's shared mDisposable so the request can be disposed
        // together with the others.
        mDisposable.add(observer);
        // The request runs on the io scheduler, and the result is delivered on the main thread so
        // success can touch views.
        UtilRetrofit.getInstance()
                .create(Api.class)
                .getOrderDetail(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void updateUi(OrderDetailResult data) {

        // Status comes first because it resets button visibility, stops an old countdown and, for
        // paid states, fills in the payment rows.
        updateOrderState(data);

        updateAddress(data);

        orderNumberTv.setText("订单编号：" + data.getOrder_sn());
        // The server time is in seconds and is multiplied by 1000L as a long, so 5 seconds becomes
        // 5000 ms, before it is formatted.
        makeOrderTimeTv.setText("下单时间：" + DateUtils.formatBymills(data.getCreatetime() * 1000L, "yyyy.MM.dd HH:mm:ss"));

    }

    private void updateAddress(OrderDetailResult data) {
        addNameTv.setText(data.getConsignee());
        addMobileTv.setText(data.getPhone());
        // The four address parts are joined with no separator between them.
        addAddTv.setText(data.getProvince_name() + data.getCity_name() + data.getArea_name() + data.getAddress());
        // Only the first item is shown; with a null or empty item list the goods views keep their
        // previous content.
        if (data.getItem() == null || data.getItem().isEmpty()) {

        } else
            updateGoods(data.getItem().get(0));
    }

    private void updatePayInfo(OrderDetailResult data) {

        // An order with no pay type keeps the transaction number, pay time and pay method rows
        // hidden.
        if (data.getPay_type() == null)
            return;

        jiaoyiNumberTv.setVisibility(View.VISIBLE);
        jiaoyiNumberTv.setText("交易单号：" + data.getPay_sn());

        payTimeTv.setVisibility(View.VISIBLE);
        payTimeTv.setText("支付时间：" + DateUtils.formatBymills(data.getPaytime() * 1000L, "yyyy.MM.dd HH:mm:ss"));


        payWayAllTv.setVisibility(View.VISIBLE);
        realPayHint.setVisibility(View.VISIBLE);
        // Switches on orderDetail's pay type, which is the same object as data after a load; an
        // unrecognised type falls into the cash branch.
        switch (orderDetail.getPay_type()) {
            case "alipay":
                payWayAllTv.setText("支付方式：支付宝");
                payWayTv.setText("支付宝");
                payRealTv.setText("¥" + orderDetail.getTotal_fee());

                break;
            case "wechat":
                payWayTv.setText("微信");
                payWayAllTv.setText("支付方式：微信");
                payRealTv.setText("¥" + orderDetail.getTotal_fee());
                break;
            case "chip":
                payWayTv.setText("潮卡");
                payWayAllTv.setText("支付方式：潮卡");
                // The chip amount is followed by the first item's chip name, or by nothing when
                // there are no items.
                String name = "";
                if (orderDetail.getItem() == null || orderDetail.getItem().isEmpty()) {

                } else {
                    name = orderDetail.getItem().get(0).getPay_chip_name();
                }
                payRealTv.setText(orderDetail.getTotal_fee() + name);
                break;
            case "wallet":
                payWayTv.setText("潮币");
                payWayAllTv.setText("支付方式：潮币");
                payRealTv.setText(orderDetail.getTotal_fee() + "潮币");
                break;
            case "cloudpay":
                payWayAllTv.setText("支付方式：云闪付");
                payWayTv.setText("云闪付");
                payRealTv.setText("¥" + orderDetail.getTotal_fee());
                break;
            case "nopay":
                payWayAllTv.setText("支付方式：奖励兑换");
                payWayTv.setText("奖励兑换");
                payRealTv.setText("0潮币");
                break;
            // Here payWayTv is not set, and the amount comes from goods_amount rather than
            // total_fee.
            default:
                payWayAllTv.setText("支付方式：现金");
                payRealTv.setText("¥" + orderDetail.getGoods_amount());
                break;
        }
    }

    private void updateGoods(OrderDetailResult.ItemBean bean) {

        GlideUtil.loadImg(this, bean.getGoods_image(), goodsImg);
        goodsNameTv.setText(bean.getGoods_title());
        goodsSkuTv.setText(bean.getGoods_sku_text());
        goodsNumberTv.setText("x" + bean.getGoods_num());
        moneyTv.setText("¥" + bean.getGoods_price());
        String invented = "";

        // Without pay_type_ids the extra price line is left empty.
        if (orderDetail.getPay_type_ids() == null) {

        } else {
            // A "2" is checked before a "3", so when both are present only the chip amount and
            // name are shown.
            if (orderDetail.getPay_type_ids().contains("2")) {
                invented = bean.getPay_chip_num() + bean.getPay_chip_name();
            } else if (orderDetail.getPay_type_ids().contains("3")) {
                invented = bean.getPay_tidal_coin() + "潮币";
            }
        }
        // Always set, so an empty string clears any earlier text.
        inventedTv.setText(invented);

    }

    private void updateOrderState(OrderDetailResult data) {

        // Every action button and the express block is hidden first, and a running countdown is
        // stopped, so that reloading after cancel or confirm never leaves a button or a timer
        // from the previous status.
        if (countDownObserver != null) countDownObserver.dispose();
        payBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        expressLin.setVisibility(View.GONE);
        buyAgainBtn.setVisibility(View.GONE);
        // Unknown status codes leave every button hidden and the header unchanged.
        switch (data.getStatus_code()) {
            case "nopay":
                payBtn.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.VISIBLE);
                // Starts the payment countdown from the seconds the server reports; its ticks
                // overwrite the hint text.
                countDown(data.getCountdown());
                updateHeader(R.mipmap.icon_no_pay, "待支付");
                // An unpaid order has no pay type yet, so cash and goods_amount are shown as the
                // defaults.
                payWayTv.setText("现金");
                payRealTv.setText("¥" + orderDetail.getGoods_amount());
                break;
            case "nosend":
                cancelBtn.setVisibility(View.VISIBLE);
                updatePayInfo(data);
                updateHeader(R.mipmap.icon_no_send, "待发货");
                orderStateHintTv.setText("已支付完成，等待发货");
                break;
            case "noget":
                expressLin.setVisibility(View.VISIBLE);
                updateExpressView(data);
                confirmBtn.setVisibility(View.VISIBLE);
                updatePayInfo(data);
                // The server supplies the auto-confirm remaining time as display text, which is
                // placed inside the fixed sentence.
                orderStateHintTv.setText("包裹已发出，等待签收 还剩" + data.getConfirmDown_text() + "自动确认");
                updateHeader(R.mipmap.icon_no_get, "待收货");
                // copy_btn later copies only express_no, not the carrier name shown here.
                expressTv.setText(data.getExpress_name() + " " + data.getExpress_no());
                break;
            case "finish":
                buyAgainBtn.setVisibility(View.VISIBLE);
                updatePayInfo(data);
                updateHeader(R.mipmap.icon_order_finish, "已完成");
                orderStateHintTv.setText("订单已完成");
                break;
            case "cancel":
            case "invalid":
                deleteBtn.setVisibility(View.VISIBLE);
                cantelTimeTv.setVisibility(View.VISIBLE);
                cantelTimeTv.setText("取消时间：" + DateUtils.formatBymills(data.getPaytime() * 1000L, "yyyy.MM.dd HH:mm:ss"));
                orderStateHintTv.setText("订单已取消");
                updateHeader(R.mipmap.icon_cancel, "已取消");
                // In a cancelled order the amount row shows the refund, so its label is changed to
                // refunded.
                realPayHint.setText("已退：");
                String total = "";
                // Without a pay type (cancelled before payment) there is nothing to switch on.
                if (orderDetail.getItem() == null || orderDetail.getItem().isEmpty() || orderDetail.getPay_type() == null) {

                } else {
                    switch (orderDetail.getPay_type()) {
                        // default sits at the top of the group that falls through to the yuan
                        // label, so any pay type not listed gets the yuan unit.
                        default:
                        case "nopay":
                        case "alipay":
                        case "wechat":
                        case "cloudpay":
                            total = orderDetail.getItem().get(0).getRefund_fee() + "元";
                            break;
                        case "chip":
                            total = orderDetail.getItem().get(0).getRefund_fee() + "潮卡";
                            break;
                        case "wallet":
                            total = orderDetail.getItem().get(0).getRefund_fee() + "潮币";
                            break;

                    }
                    payRealTv.setText(total);
                }
                // TextUtils.isEmpty treats both null and "" as empty, so an order with no pay type
                // hides the refund label and amount entirely.
                if (TextUtils.isEmpty(orderDetail.getPay_type())) {
                    realPayHint.setVisibility(View.GONE);
                    payRealTv.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }


        // Applies after every status branch, so a "nopay" pay type hides the cancel button even
        // for a paid-state status.
        if (TextUtils.isEmpty(orderDetail.getPay_type()))
            return;
        switch (orderDetail.getPay_type()) {
            case "nopay":
                cancelBtn.setVisibility(View.GONE);

                break;
        }

    }

    private void updateExpressView(OrderDetailResult data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new ExpressAdapter();
        expressRv.setLayoutManager(linearLayoutManager);
        expressRv.setAdapter(adapter);

        // The list is cut to three entries when it is longer. For example, 5 entries show 0 to 2
        // plus the "more" label, and tapping shows all 5. getExpress() is expected to be non-null
        // here.
        if (data.getExpress().size() > 3) {
            adapter.setNewInstance(data.getExpress().subList(0, 3));
            lookMoreTv.setVisibility(View.VISIBLE);
        } else {
            adapter.setNewInstance(data.getExpress());
            lookMoreTv.setVisibility(View.GONE);
        }

    }

    /**
     * Counts down the given seconds on the hint text once per second, then shows the cancelled
     * toast and closes the screen.
     */
    private void countDown(int countdown) {
        DisposableObserver<Long> observer = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                orderStateHintTv.setText("支付剩余时间：" + DateUtils.formatSecondsTo00(aLong));
                LogUtil.d("剩余时间" + aLong + "秒");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                showToast("订单已取消");
                finish();
            }
        };
        mDisposable.add(observer);
        countDownObserver = observer;

        // interval emits 0, 1, 2 and so on; take(countdown) stops after countdown ticks, and
        // observeOn moves each tick to the main thread for the TextView update.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdown)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // Converts the tick index into seconds left. With countdown 3 the ticks 0,
                        // 1 and 2 show 3, 2 and 1, and then onComplete runs. With countdown 0
                        // there are no ticks and the screen closes at once.
                        return countdown - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        LogUtil.d("开始了");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    private void updateHeader(int drawableRes, String title) {
        orderStateImg.setImageResource(drawableRes);
        orderStateTv.setText(title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @OnClick({R.id.pay_btn, R.id.cancel_btn, R.id.buy_again_btn, R.id.confirm_btn, R.id.copy_btn, R.id.delete_btn, R.id.look_more_tv})
    @Override
    public void onClick(View view) {
        // Each action reads orderDetail, so taps assume a detail load has completed.
        switch (view.getId()) {
            case R.id.pay_btn:
                Bundle bundle = new Bundle();
                // The payment screen receives the order number and a flag that marks this order
                // page as the entry point.
                bundle.putString("orderSn", orderDetail.getOrder_sn());
                bundle.putBoolean("fromOrder",true);
                intent(MoneyPayActivity.class, bundle);
                break;
            case R.id.cancel_btn:
                cancelOrder();
                break;
            case R.id.delete_btn:
                deleteOrder();
                break;
            case R.id.confirm_btn:
                confirmOrder();
                break;
            case R.id.look_more_tv:
                // The toggle is visible only when the list has more than three entries, so
                // subList(0, 3) is in range here.
                if (lookMore) {
                    lookMoreTv.setText("更多");
                    adapter.setNewInstance(orderDetail.getExpress().subList(0, 3));
                } else {
                    lookMoreTv.setText("收起");
                    adapter.setNewInstance(orderDetail.getExpress());
                }
                lookMore = !lookMore;


                break;
            case R.id.copy_btn:
                copy(orderDetail.getExpress_no());

                break;
            case R.id.buy_again_btn:
                // Without items there is no goods id, so the tap does nothing.
                int id = 0;
                if (orderDetail.getItem() != null && !orderDetail.getItem().isEmpty())
                    id = orderDetail.getItem().get(0).getGoods_id();
                else return;
                Bundle b = new Bundle();
                b.putInt("id", id);
                intent(GoodsDetailActivity.class, b);
                break;
            default:
                break;
        }
    }


    private void cancelOrder() {
        TreeMap<String, Object> map = new TreeMap<>();
        // Cancelling goes through the aftersale call with the order id, the first item's id and a
        // fixed manual-cancel reason; the item list must not be empty.
        map.put("order_id", orderDetail.getId());
        map.put("order_item_id", orderDetail.getItem().get(0).getId());
        map.put("reason", "手动取消");
        // MODEL_SHOW_DIALOG_TOAST is BaseObserver's mode constant, used for all three order
        // actions.
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                // Reloading runs updateOrderState again, which hides the old buttons and shows
                // those for the new status.
                requestOrderDetail();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .aftersale(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    private void confirmOrder() {
        TreeMap<String, Object> map = new TreeMap<>();

        // Confirm sends the order id under "id", while cancel sends it under "order_id"; it also
        // needs a non-empty item list.
        map.put("id", orderDetail.getId());
        map.put("order_item_id", orderDetail.getItem().get(0).getId());
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                requestOrderDetail();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .confirmOrder(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void deleteOrder() {
        TreeMap<String, Object> map = new TreeMap<>();
        // Deleting needs only the order id.
        map.put("id", orderDetail.getId());
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                // After deletion there is nothing left to show, so the screen closes instead of
                // reloading.
                finish();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .deleteOrder(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Puts the text on the system clipboard as plain text with a null label.
     */
    private void copy(String data) {
        //获取剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, data);
// 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
        // The toast is shown after setPrimaryClip returns.
        showToast("复制成功");
    }
}
