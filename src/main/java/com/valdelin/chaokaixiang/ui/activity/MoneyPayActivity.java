/*
 * Pays an order whose order number arrives in the intent extra "orderSn". On start it loads the
 * remaining payment time and the amount, and runs a countdown that closes the screen at zero. It
 * also loads the allowed payment methods, hides the rest and preselects the first. The payWay
 * field is shared by the row clicks, that method list and the pay button. The pay button fetches
 * prepay parameters and hands them to the WeChat or Alipay SDK. Either an Alipay result of "9000"
 * or an EventBus event with code 3 opens PaySuccessActivity and closes this screen.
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
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoneyPayActivity extends BaseActivity {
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
     * Sent as order_sn by the countdown and prepay requests and forwarded to PaySuccessActivity.
     * It is null if the extra is absent.
     */
    private String orderSn;
    @Override
    protected void initBundleData() {
        orderSn = getIntent().getStringExtra("orderSn");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroy, and onEvent is delivered only
        // between the two.
        EventBus.getDefault().register(this);
        requestCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestCountDown() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("order_sn", orderSn);
        // Shows the amount as "¥" followed by total_fee, so 12.5 is shown as "¥12.5". Starts the
        // countdown from the countdown value, counted in seconds.
        BaseObserver<BaseResult<CountDownResult>> observer = new BaseObserver<BaseResult<CountDownResult>>(this, 13) {
            @Override
            public void success(BaseResult<CountDownResult> data) {
                CountDownResult countDownResult = data.getData();
                countDownTime(countDownResult.getCountdown());
                payMoneyTv.setText("¥" + countDownResult.getTotal_fee());
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).orderCountdown(getHttpHeader(map), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Null events and any event code other than 3 are ignored. With no threadMode given, EventBus
     * calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(EventBusBean eventBus) {
        if (eventBus == null) {
            return;
        }
        if (eventBus.getEvent() == 3) {
            //跳转到支付成功页面
            intentPaySucActivity();
        }
    }

    @Override
    protected void initData() {
        getpayway();
    }

    @Override
    @OnClick({R.id.wechat_con, R.id.ali_con, R.id.shanfu_con, R.id.pay_btn})
    public void onClick(View view) {
        // Each of the three rows sets payWay and updates the checkboxes. The pay button starts
        // payment with whatever payWay currently holds.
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
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_money_pay;
    }

    @Override
    protected String getTitleText() {
        return "支付订单";
    }

    /**
     * The request sends the order number, the chosen method as payment, and business_type "goods".
     * The reply's pay_data is then passed to the SDK that matches payWay.
     */
    private void getPayParamAndPay() {
        //根据类型请求支付参数并唤起sdk
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("order_sn", orderSn);
        map.put("payment", payWay);
        map.put("business_type", "goods");
        BaseObserver<BaseResult<PayParamResult>> observer = new BaseObserver<BaseResult<PayParamResult>>(this, 13) {

            @Override
            public void success(BaseResult<PayParamResult> data) {
                if (data.getData() == null) {
                    showToast("获取支付参数失败，请重试");
                    return;
                }
                if ("wechat".equals(payWay)) {
                    weChatPay(data.getData());
                } else if ("alipay".equals(payWay)) {
                    aliPay(data.getData());
                } else {
                    // No SDK for any other method (cloudpay) is in this app.
                    showToast("暂不支持该支付方式");
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).prepay(getHttpHeader(map), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * pay_data is used unchanged as the Alipay order string.
     */
    private void aliPay(PayParamResult data) {
        final String orderInfo = data.getPay_data();   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MoneyPayActivity.this);
                // payV2 blocks until the payment flow ends, so it runs on a new thread, and the
                // result map goes to mHandler to be handled on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only resultStatus decides the outcome: "9000" goes to the success page, and
                    // any other status shows a failure toast and keeps this screen open.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        intentPaySucActivity();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * The what value that tags Alipay results. handleMessage ignores messages with any other
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    //跳转到支付成功页面
    private void intentPaySucActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        intent(PaySuccessActivity.class, bundle);
        finish();
    }

    private void weChatPay(PayParamResult data) {
        // pay_data holds a JSON string that is parsed into WechatPayParam. Its fields are copied
        // into a PayReq, and the timestamp is turned into a String by concatenation. The API is
        // created and registered with the appid from the same reply before sendReq. This class
        // learns that a WeChat payment succeeded only through onEvent.
        WechatPayParam wechatPayParam = GsonUtils.jsonToModel(data.getPay_data(), WechatPayParam.class);
        IWXAPI api = WXAPIFactory.createWXAPI(this, wechatPayParam.getAppid(), false);
        // 将该app注册到微信
        api.registerApp(wechatPayParam.getAppid());
        PayReq req = new PayReq();
        req.appId = wechatPayParam.getAppid();//你的微信appid
        req.partnerId = wechatPayParam.getPartnerid();//商户号
        req.prepayId = wechatPayParam.getPrepayid();//预支付交易会话ID
        req.packageValue = wechatPayParam.getPackageX();//扩展字段
        req.nonceStr = wechatPayParam.getNoncestr();//随机字符串
        req.timeStamp = wechatPayParam.getTimestamp()+"";//时间戳
        req.sign = wechatPayParam.getSign();//签名
        api.sendReq(req);
    }

    private void getpayway() {
        // The method list needs no parameters, so the header is built from an empty map.
        BaseObserver<BaseResult<List<String>>> observer = new BaseObserver<BaseResult<List<String>>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @SuppressLint("CheckResult")
            @Override
            public void success(BaseResult<List<String>> data) {
                if (data.getData() == null || data.getData().isEmpty()) {
                    return;
                }
                // The first entry returned becomes the default payWay, and its box is checked.
                // Options not listed are hidden. A null or empty list keeps "wechat" and leaves
                // all options visible.
                String pay = data.getData().get(0);
                payWay = pay;
                updatePayWay();
                // Each known method missing from the list has its row hidden, so it can no longer
                // be clicked.
                if (!data.getData().contains("wechat")) {
                    wechatCon.setVisibility(View.GONE);
                }
                if (!data.getData().contains("alipay")) {
                    aliCon.setVisibility(View.GONE);
                }
                if (!data.getData().contains("cloudpay")) {
                    shanfuCon.setVisibility(View.GONE);
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).payway(getHttpHeader(new TreeMap())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Keeps exactly one of the three boxes checked for the values "wechat", "alipay" and
     * "cloudpay". Any other value leaves the boxes as they were, and that payWay reaches the
     * unsupported-method toast when paying.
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
     * Starts as "wechat" and is changed by row clicks and by the first entry of the method list.
     */
    private String payWay = "wechat";

    /**
     * interval emits 0, 1, 2 and so on each second, starting at once. take keeps countDown items
     * and map turns each item n into countDown minus n. For countDown 3 the screen shows 3, 2 and
     * 1 at seconds 0, 1 and 2, then onComplete shows a toast and finishes. A countDown of 0
     * completes at once and closes the screen.
     */
    private void countDownTime(int countDown) {
        DisposableObserver<Long> disposableObserver = new DisposableObserver<Long>() {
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
        // Collected in mDisposable with the activity's other subscriptions.
        mDisposable.add(disposableObserver);
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDown)
                .map(aLong -> countDown - aLong)
                .doOnSubscribe(disposable -> {
                    LogUtil.d("开始了");
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
    }


}
