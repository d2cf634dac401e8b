/*
 * Runs account deletion in two steps. Step one shows the masked mobile number, requests an SMS
 * code for the event "logoff" and counts the code button down for 60 seconds. Confirm sends the
 * entered captcha to userDel. On success, the stored token and userInfo are blanked, step1Lin is
 * swapped for step2Lin, EventBusBean(6) is posted and the unregist flag is set, so a later back
 * press also posts EventBusBean(8). loginResult is set in initData and read by getCode, so
 * initData must run before any click.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.LogUtil;
import com.garratia.commen.util.SPUtil;
import com.garratia.commen.widget.ClearEditText;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GetCodeResult;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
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

import org.greenrobot.eventbus.EventBus;

public class UnregistActivity extends BaseActivity {

    @BindView(R.id.code_edit)
    ClearEditText codeEdit;
    @BindView(R.id.get_code_btn)
    StateButton getCodeBtn;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;
    @BindView(R.id.step1_lin)
    LinearLayout step1Lin;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.go_home_btn)
    StateButton goHomeBtn;
    @BindView(R.id.step2_lin)
    LinearLayout step2Lin;
    /**
     * True only after userDel succeeded; onBackPressed reads it.
     */
    private boolean unregist;
    private LoginResult loginResult;

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        loginResult = getUserInfo();
        // With no stored user, the screen closes; the return skips the mobile lookup.
        if (loginResult == null) {
            finish();
            return;
        }
        String mobile = loginResult.userinfo.mobile;
        // Masks digits 4–7, so "12345678901" becomes "123****8901". Numbers shorter than 11
        // characters are shown as they are.
        if (mobile.length() >= 11) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        mobileTv.setText("需要对您当前账号进行验证" + mobile);
    }

    /**
     * Sends the code request for the logged-in user's mobile number.
     */
    private void getCode() {
        String mobile = loginResult.userinfo.mobile;
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("events", "logoff");
        BaseObserver<BaseResult<GetCodeResult>> codeObserver = new BaseObserver<BaseResult<GetCodeResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GetCodeResult> data) {
                // The button stays disabled on success; only the countdown's onComplete enables it
                // again.
                getCodeBtn.setEnabled(false);
                showToast("验证码发送成功");
                sendSmsSuccess();
            }

            @Override
            public void error(BaseResult<GetCodeResult> data) {
                super.error(data);
                // On failure the button is enabled again so the user can retry.
                getCodeBtn.setEnabled(true);
            }
        };
        mDisposable.add(codeObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .sendMessage(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codeObserver);
    }

    /**
     * Counts down on the code button. interval emits 0, 1, 2… starting at once, and take(60) keeps
     * 0..59. The map turns these into 60 down to 1, so the label runs "60S" to "1S", and then
     * onComplete restores the text and enables the button.
     */
    private void sendSmsSuccess() {
        DisposableObserver<Long> smsObserver = new DisposableObserver<Long>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("发送验证码");
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("剩余时间" + aLong + "秒");
                getCodeBtn.setText(aLong + "S");
            }
        };
        // Kept in mDisposable so the countdown can be disposed with the activity's other
        // subscriptions.
        mDisposable.add(smsObserver);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        LogUtil.d("开始了");
                        getCodeBtn.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(smsObserver);
    }

    @Override
    @OnClick({R.id.confirm_btn, R.id.get_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // An empty code is rejected here, before any request.
                if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                unregist();
                break;
            case R.id.get_code_btn:
                getCode();
                break;
        }
    }

    /**
     * Sends only the captcha; the account is taken from the request header built by getHttpHeader.
     */
    private void unregist() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("captcha", codeEdit.getText().toString());
        BaseObserver<BaseResult> unregistObserver = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                // Logs out locally by storing empty strings under token and userInfo.
                SPUtil.getInstance().put("token","");
                SPUtil.getInstance().put("userInfo","");
                step1Lin.setVisibility(View.GONE);
                step2Lin.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventBusBean(6));
                unregist =true;
            }
        };
        mDisposable.add(unregistObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .userDel(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unregistObserver);
    }

    @Override
    public void onBackPressed() {
        // EventBusBean(8) is posted only after a successful deletion; super still runs in every
        // case.
        if(unregist){
            EventBus.getDefault().post(new EventBusBean(8));
        }
        super.onBackPressed();
    }

    /**
     * Opens MainActivity with index 0 and closes this screen.
     */
    @OnClick(R.id.go_home_btn)
    public void onClick() {
        Bundle bundle =new Bundle();
        bundle.putInt("index",0);
        intent(MainActivity.class,bundle);
        finish();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_unregist;
    }

    @Override
    protected String getTitleText() {
        return "申请注销账号";
    }
}
