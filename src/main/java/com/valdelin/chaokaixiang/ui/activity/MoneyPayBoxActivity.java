/*
 * Runs the payment screen for a box order. On start it fetches the order's remaining pay time and
 * total fee, and the server's list of enabled payment methods. When the pay button is pressed it
 * requests prepay parameters for the selected method and hands them to the WeChat or Alipay SDK.
 * The shared state is payWay: it defaults to "wechat", the first method the server returns
 * overwrites it, row clicks change it, and both updatePayWay and getPayParamAndPay read it. An
 * Alipay success arrives through mHandler and a WeChat success through an EventBusBean with event
 * 3; both lead to intentPaySucActivity. If the countdown runs out, the screen closes.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.DateUtils;
import com.garratia.commen.util.GsonUtils;
import com.garratia.commen.util.LogUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.CountDownResult;
import com.valdelin.chaokaixiang.bean.PayParamResult;
import com.valdelin.chaokaixiang.bean.PayResult;
import com.valdelin.chaokaixiang.bean.WechatPayParam;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoneyPayBoxActivity extends BaseActivity {


    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.wechat_check_box)
    CheckBox wechatCheckBox;
    @BindView(R.id.wechat_con)
    ConstraintLayout wechatCon;
    @BindView(R.id.ali_check_box)
    CheckBox aliCheckBox;
    @BindView(R.id.ali_con)
    ConstraintLayout aliCon;
    @BindView(R.id.shanfu_check_box)
    CheckBox shanfuCheckBox;
    @BindView(R.id.shanfu_con)
    ConstraintLayout shanfuCon;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    /**
     * Order identifier from the launching intent. It must be set by initBundleData before
     * requestCountDown or getPayParamAndPay send it as order_sn, and it is forwarded to
     * BuyBoxSucActivity.
     */
    private String orderSn;
    /**
     * Like boxId and number, this is read from the intent only so intentPaySucActivity can pass it
     * on unchanged.
     */
    private int type;
    private int boxId;

    /**
     * Holds one of "wechat", "alipay" or "cloudpay", or whatever string the server's method list
     * puts first.
     */
    private String payWay = "wechat";
    private int number = 0;

    @Override
    protected void initBundleData() {
        orderSn = getIntent().getStringExtra("orderSn");
        number = getIntent().getIntExtra("num", 0);
        type = getIntent().getIntExtra("type", 0);
        boxId = getIntent().getIntExtra("boxId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy, so onEvent only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        requestCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends order_sn, and on success starts the countdown from the server's remaining seconds and
     * shows the total fee prefixed with "¥". The same params map goes to getHttpHeader and to the
     * request body, so both are built from identical values.
     */
    private void requestCountDown() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        BaseObserver<BaseResult<CountDownResult>> observer = new BaseObserver<BaseResult<CountDownResult>>(
                this, 13) {
            @Override
            public void success(BaseResult<CountDownResult> bean) {
                CountDownResult data = bean.getData();
                countDownTime(data.getCountdown());
                payMoneyTv.setText("¥" + data.getTotal_fee());
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .boxCountDown(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Subscribe
    public void onEvent(EventBusBean eventBus) {
        if (eventBus == null) return;
        if (eventBus.getEvent() == 3) {
            intentPaySucActivity();
            EventBus.getDefault().post(new EventBusBean(7));
            EventBus.getDefault().post(new EventBusBean(6));
        }
    }

    @Override
    protected void initData() {
        getpayway();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_money_pay_box;
    }

    @Override
    protected String getTitleText() {
        return "支付订单";
    }

    @OnClick({R.id.wechat_con, R.id.ali_con, R.id.shanfu_con, R.id.pay_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_con:
                payWay = "wechat";
                updatePayWay();
                break;
            case R.id.ali_con:
                payWay = "alipay";
                updatePayWay();
                break;
            case R.id.shanfu_con:
                payWay = "cloudpay";
                updatePayWay();
                break;
            case R.id.pay_btn:
                getPayParamAndPay();
                break;
        }
    }


    /**
     * Asks the server to prepay this order with business_type "box". The method to launch is
     * chosen from payWay as it stands when the response arrives, not when the request was sent. A
     * null data object shows a retry toast instead of opening any SDK.
     */
    private void getPayParamAndPay() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        params.put("payment", payWay);
        params.put("business_type", "box");
        BaseObserver<BaseResult<PayParamResult>> observer = new BaseObserver<BaseResult<PayParamResult>>(
                this, 13) {
            @Override
            public void success(BaseResult<PayParamResult> bean) {
                if (bean.getData() == null) {
                    showToast("获取支付参数失败，请重试");
                    return;
                }

                if ("wechat".equals(payWay)) {
                    weChatPay(bean.getData());
                } else if ("alipay".equals(payWay)) {
                    aliPay(bean.getData());
                } else {
                    // No SDK for any other method (cloudpay) is in this app.
                    showToast("暂不支持该支付方式");
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .prepay(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * travels back to the main thread as an SDK_PAY_FLAG message to mHandler.
     */
    private void aliPay(PayParamResult data) {
        final String orderInfo = data.getPay_data();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MoneyPayBoxActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that marks an Alipay result for mHandler; no other message code is handled.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. That lets handleMessage show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus "9000" means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success, events 7 and 6 are posted before navigating.
                        // intentPaySucActivity then finishes this screen.
                        EventBus.getDefault().post(new EventBusBean(7));
                        EventBus.getDefault().post(new EventBusBean(6));
                        intentPaySucActivity();

                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Passes the four values received in initBundleData to BuyBoxSucActivity. It then calls
     * finish(), so going back does not return to this payment screen.
     */
    private void intentPaySucActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        bundle.putInt("num", number);
        bundle.putInt("type", type);
        bundle.putInt("boxId", boxId);
        intent(BuyBoxSucActivity.class, bundle);
        finish();
    }

    /**
     * pay_data is a JSON string here, parsed into WechatPayParam; for Alipay the same field is
     * used as the raw order string. The app is registered under the returned appid before sendReq.
     * sendReq gives no payment result to this method; success comes only through onEvent.
     */
    private void weChatPay(PayParamResult data) {
        WechatPayParam wechatParamBean = GsonUtils.jsonToModel(data.getPay_data(), WechatPayParam.class);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, wechatParamBean.getAppid());
        wxapi.registerApp(wechatParamBean.getAppid());
        PayReq req = new PayReq();
        req.appId = wechatParamBean.getAppid();
        req.partnerId = wechatParamBean.getPartnerid();
        req.prepayId = wechatParamBean.getPrepayid();
        req.packageValue = wechatParamBean.getPackageX();
        req.nonceStr = wechatParamBean.getNoncestr();
        // PayReq takes the timestamp as a String, so the numeric value is turned into a string by
        // concatenation.
        req.timeStamp = wechatParamBean.getTimestamp() + "";
        req.sign = wechatParamBean.getSign();
        wxapi.sendReq(req);
    }


    /**
     * For a null or empty list, payWay stays "wechat" and all three rows stay visible. Otherwise
     * the first entry becomes the selection and every row missing from the list is hidden.
     * Example: ["alipay","cloudpay"] selects alipay, checks aliCheckBox and hides the WeChat row.
     * An unknown first entry leaves the check boxes unchanged, and paying then falls into the
     * unsupported-method toast.
     */
    private void getpayway() {
        BaseObserver<BaseResult<List<String>>> observer = new BaseObserver<BaseResult<List<String>>>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<List<String>> bean) {
                if (bean.getData() == null || bean.getData().isEmpty()) {
                    return;
                }
                payWay = bean.getData().get(0);
                updatePayWay();
                if (!bean.getData().contains("wechat")) {
                    wechatCon.setVisibility(View.GONE);
                }
                if (!bean.getData().contains("alipay")) {
                    aliCon.setVisibility(View.GONE);
                }
                if (!bean.getData().contains("cloudpay")) {
                    shanfuCon.setVisibility(View.GONE);
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .payway(getHttpHeader(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * For each of the three known values, exactly one box is checked. Any other value leaves the
     * boxes as they were.
     */
    private void updatePayWay() {
        switch (payWay) {
            case "wechat":
                wechatCheckBox.setChecked(true);
                aliCheckBox.setChecked(false);
                shanfuCheckBox.setChecked(false);
                break;
            case "alipay":
                wechatCheckBox.setChecked(false);
                aliCheckBox.setChecked(true);
                shanfuCheckBox.setChecked(false);
                break;
            case "cloudpay":
                wechatCheckBox.setChecked(false);
                aliCheckBox.setChecked(false);
                shanfuCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Ticks once per second on a background scheduler, and each value is delivered to the main
     * thread for the label. A countDown of 0 makes take(0) complete at once, so the screen shows
     * the cancel toast and closes immediately.
     */
    private void countDownTime(final int countDown) {

        DisposableObserver<Long> observer = new DisposableObserver<Long>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                showToast("订单已取消");
                finish();
            }

            @Override
            public void onNext(Long aLong) {
                payTimeTv.setText("支付剩余时间：" + DateUtils.formatSecondsTo00(aLong));
                LogUtil.d("剩余时间" + aLong + "秒");
            }
        };
        // Tracking the timer in mDisposable alongside the network observers keeps all of this
        // screen's subscriptions in one place.
        mDisposable.add(observer);
        // emits the remaining seconds once per second, counting down from countDown
        Observable.interval(0, 1, TimeUnit.SECONDS).
                take(countDown).
                map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // aLong runs 0, 1, 2 and so on from the first immediate tick. With
                        // countDown 60 the label shows 60 down to 1, and onComplete follows the
                        // 60th value, so 0 is never displayed.
                        return countDown - aLong;
                    }
                }).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        LogUtil.d("开始了");
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
    }

}
