/*
 * Base screen shell that each subclass screen fills in. onCreate builds a shared layout with a
 * title bar and body frame, inflates the subclass layout into that frame, binds views, then calls
 * the subclass hooks in a fixed order: initBundleData, getTitleText, initView, initData. The class
 * also holds one reusable loading dialog, a disposable container cleared on destroy, login and
 * user-info helpers backed by SPUtil under the keys "token" and "userInfo", and a helper that
 * builds time-stamped request headers.
 */
package com.valdelin.chaokaixiang.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.garratia.commen.util.GsonUtils;
import com.garratia.commen.util.IntentUtil;
import com.garratia.commen.util.SPUtil;
import com.garratia.commen.util.ToastUtil;
import com.garratia.commen.view.LoadingDialog;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.http.Encryption;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.next.easytitlebar.view.EasyTitleBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected FrameLayout bodyView;
    protected EasyTitleBar titleBar;
    protected Context context;
    protected ConstraintLayout root_lin;

    private LayoutInflater inflater;

    public CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Layout resource inflated into body_view; its views are the ones ButterKnife binds.
     */
    protected abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initBundleData();

    protected abstract String getTitleText();

    protected boolean needStatebar(){
        return true;
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell must exist first, because setContentViewByView adds the body into the bodyView
        // found here.
        initBaseView();
        setContentViewById(getContentViewId());
        // Binding runs after the subclass layout is in the body frame, so bound fields can resolve
        // its views.
        ButterKnife.bind(this);
        context = this;
        // Bundle data is read before getTitleText is called, so a title may depend on the extras.
        initBundleData();
        titleBar.setBackImageRes(R.mipmap.back);
        titleBar.setTitle(getTitleText());
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A subclass returns false from needStatebar to skip the immersive status bar setup, which
        // looks up top_view.
        if(needStatebar()){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .titleBar(R.id.top_view)
                    .init();
        }


        initView(savedInstanceState);
        initData();

    }


    public  LoadingDialog mProgressDialog;


    private void setContentViewById(int resID) {
        // 通过布局填充器获得布局
        if (inflater == null) {
            inflater = getLayoutInflater();
        }
        // A null parent means the layout root's own layout_ attributes are not applied when it is
        // added to the frame.
        setContentViewByView(inflater.inflate(resID, null));
    }



    private void setContentViewByView(View bodyViews) {
        // Clearing the frame first keeps only one body layout in it.
        if (null != bodyView) {
            bodyView.removeAllViews();
        }
        bodyView.addView(bodyViews);
    }

    private void initBaseView() {
        super.setContentView(R.layout.activity_base);
        bodyView = (FrameLayout) this.findViewById(R.id.body_view);
        titleBar = (EasyTitleBar) this.findViewById(R.id.title_bar);
        root_lin = (ConstraintLayout) this.findViewById(R.id.root_lin);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After dispose, the container disposes at once any subscription later added to it, so
        // work added after destroy never runs.
        mDisposable.dispose();
    }


    @Override
    public void onClick(View v) {

    }

    public void showToast(String msg) {
        ToastUtil.makeText(this, msg).show();

    }

    public void showProgressDialog() {
        // One dialog is reused, and its cancelable setting is fixed when it is first created.
        // Calling showProgressDialogNoCancel after showProgressDialog still shows a cancelable
        // dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialogNoCancel() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this,false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void removeProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * An empty or missing token sends the user to LoginActivity, and the requested class and
     * bundle are dropped rather than opened after login.
     */
    public void checkNeedLogin(final Class<?> cls, final Bundle bundle) {
        if (TextUtils.isEmpty(SPUtil.getInstance().getString("token"))) {
            intent(LoginActivity.class);
        } else {
            intent(cls, bundle);
        }
    }

    public void intent(final Class<?> cls) {
        IntentUtil.intentDIY(this, cls);
    }

    public void intent(final Class<?> cls, final Bundle bundle) {
        IntentUtil.intentDIY(this, cls, bundle);
    }

    public void intentBundleForResult(Class<?> cls, Bundle bundle, int requestCode) {
        IntentUtil.intentResultDIYLeftToRight(this, cls, bundle, requestCode);
    }

    public void intentBundleForResultBottomToTop(Class<?> cls, Bundle bundle, int requestCode) {
        IntentUtil.intentResultDIYBottomToTop(this, cls, bundle, requestCode);
    }

    public void intentForResult(Class<?> cls, int requestCode) {
        IntentUtil.intentResultDIYLeftToRight(this, cls, requestCode);
    }


    public LoginResult getUserInfo() {
        String u = SPUtil.getInstance().getString("userInfo");
        if (u == null) return null;
        // Returns the stored login result parsed from its JSON text by GsonUtils.
        return GsonUtils.jsonToModel(u, LoginResult.class);
    }

    public void updateUserInfo(LoginResult info) {
        // A null info is ignored, so this method never clears the stored user info.
        if (info != null) {
            SPUtil.getInstance().put("userInfo", GsonUtils.modelToJson(info));
        }
    }

    //登录状态
    public boolean isLogin() {
        String u = SPUtil.getInstance().getString("token");
        return !TextUtils.isEmpty(u);
    }

    /**
     * 获取header
     */

    public Map<String, String> getHttpHeader(Map<String, Object> map) {
        Map<String, String> sr = new HashMap<>();
        // Seconds since the epoch; 1234567 ms gives "1234". The same value goes into the time
        // header and into Encryption.getSr, so both describe one instant.
        long currentTime = System.currentTimeMillis() / 1000;
        sr.put("time", currentTime + "");
        sr.put("sr", Encryption.getSr(map, currentTime));

        return sr;
    }


}
