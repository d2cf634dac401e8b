/*
 * Logs a user in with a phone number and an SMS verification code. getCode checks the number and
 * requests a code. On success it shows or hides the invite-code field, depending on whether the
 * number already belongs to a user, and starts a 60-second countdown on the send button. login
 * repeats the phone checks and also requires a code and the agreement checkbox. It then posts the
 * form, and on success it saves the returned token, posts two EventBus events and closes the
 * screen. Text watchers on the phone and code fields recolour the login button as the input
 * changes.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.KeyboardUtil;
import com.garratia.commen.util.LogUtil;
import com.garratia.commen.util.SPUtil;
import com.garratia.commen.widget.ClearEditText;
import com.garratia.commen.widget.statebutton.StateButton;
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

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_number_edit)
    ClearEditText phoneNumberEdit;
    @BindView(R.id.code_edit)
    ClearEditText codeEdit;
    @BindView(R.id.get_code_btn)
    StateButton getCodeBtn;
    @BindView(R.id.login_btn)
    StateButton loginBtn;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.yinsi_tv)
    TextView yinsiTv;
    @BindView(R.id.invite_code_hint_tv)
    TextView inviteCodeHintTv;
    @BindView(R.id.invite_code_edit)
    ClearEditText inviteCodeEdit;

    /**
     * Starts false and is flipped by each checkbox tap; login refuses to proceed while it is
     * false.
     */
    boolean agree;
    /**
     * Set from the code response and read only right after that, to choose whether the invite-code
     * field is visible; 0 shows it.
     */
    private int isUser = 0;


    @Override
    protected void initBundleData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a colour cue: the button stays clickable either way, and login() runs its
                // own stricter checks.
                if (getReadyState()) {
                    loginBtn.setNormalBackgroundColor(Color.parseColor("#AF9BFF"));
                    loginBtn.setPressedBackgroundColor(Color.parseColor("#AF9BFF"));
                } else {
                    loginBtn.setNormalBackgroundColor(Color.parseColor("#BEC1C8"));
                    loginBtn.setPressedBackgroundColor(Color.parseColor("#BEC1C8"));
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getReadyState()) {
                    loginBtn.setNormalBackgroundColor(Color.parseColor("#AF9BFF"));
                    loginBtn.setPressedBackgroundColor(Color.parseColor("#AF9BFF"));
                } else {
                    loginBtn.setNormalBackgroundColor(Color.parseColor("#BEC1C8"));
                    loginBtn.setPressedBackgroundColor(Color.parseColor("#BEC1C8"));
                }
            }
        });
    }

    /**
     * True when both fields are non-empty. It checks neither the 11-character length nor the
     * agreement, so the active colour can show while login would still refuse.
     */
    private boolean getReadyState() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.get_code_btn, R.id.login_btn, R.id.checkbox, R.id.xieyi_tv, R.id.yinsi_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn:
                getCode();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.checkbox:
                agree = !agree;
                if (agree) {
                    checkbox.setImageResource(R.mipmap.check_choose);
                } else {
                    checkbox.setImageResource(R.mipmap.check_unchoose);
                }
                break;
            case R.id.xieyi_tv:
                // Both links open RoleActivity and differ only by the "id" extra: 1 here, 2 for
                // yinsi_tv.
                Bundle bundle = new Bundle();
                bundle.putInt("id", 1);
                intent(RoleActivity.class, bundle);
                break;
            case R.id.yinsi_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", 2);
                intent(RoleActivity.class, bundle1);
                break;
        }
    }

    private void login() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return;
        }
        // Only the length is checked here, so any 11-character string passes on to the request.
        if (phoneNumber.length() != 11) {
            showToast("请输入正确手机号");
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Checked last, so the agreement toast appears only after the phone and code pass; the
        // keyboard is hidden before the toast is shown.
        if (!agree) {
            KeyboardUtil.hideSoftInput(this);
            showToast("请先阅读并同意用户协议和隐私协议");
            return;
        }
        // A TreeMap keeps the parameters in key order; the same map is passed both to
        // getHttpHeader and as the request body.
        TreeMap<String, Object> httpMap = new TreeMap<>();
        httpMap.put("mobile", phoneNumber);
        httpMap.put("captcha", code);
        String inviteCodeEditString = inviteCodeEdit.getText().toString();
        // invite_code is added only when the field holds text; an empty field leaves the key out
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(inviteCodeEditString)) {
            httpMap.put("invite_code", inviteCodeEditString);
        }
        httpMap.put("deviceinfo", "{'channel':'yyb'}");
        BaseObserver<BaseResult<LoginResult>> loginObserver = new BaseObserver<BaseResult<LoginResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {

            @Override
            public void success(BaseResult<LoginResult> t) {
                showToast("登录成功");
                updateUserInfo(t.getData());
                SPUtil.getInstance().put("token", t.getData().userinfo.token);
                EventBus.getDefault().post(new EventBusBean(1));
                EventBus.getDefault().post(new EventBusBean(6));
                finish();
            }

            @Override
            public void error(BaseResult<LoginResult> t) {
                super.error(t);
            }
        };
        mDisposable.add(loginObserver);
        // The request runs on the IO scheduler and the observer runs on the main thread, so
        // success can touch views and finish the activity.
        UtilRetrofit.getInstance().create(Api.class)
                .mobileLogin(getHttpHeader(httpMap), httpMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginObserver);
    }


    private void getCode() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return;
        }
        if (phoneNumber.length() != 11) {
            showToast("请输入正确手机号");
            return;
        }
        TreeMap<String, Object> httpMap = new TreeMap<>();
        httpMap.put("mobile", phoneNumber);
        BaseObserver<BaseResult<GetCodeResult>> codeObserver = new BaseObserver<BaseResult<GetCodeResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GetCodeResult> t) {
                // Disabled at once; sendSmsSuccess disables it again on subscribe, and its
                // onComplete re-enables it when the countdown ends.
                getCodeBtn.setEnabled(false);
                isUser = t.getData().getIs_user();
                if (isUser == 0) {
                    inviteCodeHintTv.setVisibility(View.VISIBLE);
                    inviteCodeEdit.setVisibility(View.VISIBLE);
                } else {
                    inviteCodeHintTv.setVisibility(View.GONE);
                    inviteCodeEdit.setVisibility(View.GONE);
                }
                showToast("验证码发送成功");
                sendSmsSuccess();
            }

            @Override
            public void error(BaseResult<GetCodeResult> t) {
                super.error(t);
                // On failure the button is re-enabled so the user can request a code again.
                getCodeBtn.setEnabled(true);
            }
        };
        mDisposable.add(codeObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .sendMessage(getHttpHeader(httpMap), httpMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codeObserver);
    }

    private void sendSmsSuccess() {
        DisposableObserver<Long> smsObserver = new DisposableObserver<Long>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Reached after the 60th tick and restores the button. An error instead only logs,
                // leaving the button disabled and showing its last count.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("发送验证码");
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("剩余时间" + aLong + "秒");
                getCodeBtn.setText(aLong + "S");
            }
        };
        mDisposable.add(smsObserver);
        // interval emits 0, 1, …, 59, one per second, starting immediately on the computation
        // scheduler. take(60) stops after the 60th value, and map turns the values into 60, 59, …,
        // 1. The button therefore reads 60S down to 1S before onComplete restores its label.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return 60 - aLong;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                LogUtil.d("开始了");
                getCodeBtn.setEnabled(false);

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(smsObserver);
    }
}
