/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife, runs the setup hooks,
 * and turns lifecycle and ViewPager visibility signals into onVisibleToUser, onInvisibleToUser and
 * a one-time onLazyLoadOnce. setUserVisibleHint, onResume and onPause all route through
 * handleOnVisibilityChangedToUser, each forwarding only when resume state and the visibility hint
 * agree. It also mirrors BaseActivity's toast and loading-dialog helpers using the host activity,
 * and disposes subscriptions and unbinds views on destroy.
 */
package com.valdelin.chaokaixiang.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garratia.commen.util.LogUtil;
import com.garratia.commen.util.ToastUtil;
import com.garratia.commen.view.LoadingDialog;
import com.valdelin.chaokaixiang.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {


    /**
     * Set in onAttach by casting the host, so the host must be a BaseActivity or attaching fails
     * with ClassCastException.
     */
    protected BaseActivity mActivity;
    protected Context mContext;


    /**
     * Set when the first visible call runs onLazyLoadOnce; it lives on the fragment instance and
     * is not reset when the view is rebuilt.
     */
    protected boolean mIsLoadedData = false;

    protected View mContentView;


    protected abstract int getRootLayoutResID();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();


    public  LoadingDialog mProgressDialog;

    public CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * 使用 ButterKnife 框架来代替 findViewById
     */
    protected Unbinder unBinder;

    protected View statusBarView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (BaseActivity) getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        if (mContext == null) {

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            // Inflated with the activity and a null parent, then bound; hooks run as initView,
            // setListener, initData, processLogic, so views prepared in initView exist when
            // listeners are set.
            mContentView = LayoutInflater.from(mActivity).inflate(getRootLayoutResID(), null);
            unBinder = ButterKnife.bind(this, mContentView);
            initView(savedInstanceState);
            setListener();
            initData();
            processLogic(savedInstanceState);

        } else {
            // The old view is detached from any parent it still has before a fresh layout is
            // inflated, and unBinder is replaced by the new binding.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null)
                parent.removeView(mContentView);
            mContentView = LayoutInflater.from(mActivity).inflate(getRootLayoutResID(), null);
            unBinder = ButterKnife.bind(this, mContentView);

            initView(savedInstanceState);
            setListener();
            initData();
            processLogic(savedInstanceState);

        }
        // status_bar_view is optional; when the layout lacks it the lookup gives null and
        // fitsLayoutOverlap does nothing.
        statusBarView = mContentView.findViewById(R.id.status_bar_view);
        fitsLayoutOverlap();
        return mContentView;
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onResume the hint change is not forwarded; onResume delivers it later if the hint
        // is still true.
        if (isResumed()) {
            handleOnVisibilityChangedToUser(isVisibleToUser);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (unBinder != null) {
            unBinder.unbind();
        }

    }


    public boolean isCreated() {
        return mContentView != null;
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void onResume() {
        super.onResume();
        // A page kept off screen by a ViewPager has a false hint, so resuming it does not report
        // it as visible.
        if (getUserVisibleHint()) {
            handleOnVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            handleOnVisibilityChangedToUser(false);
        }
    }

    private void handleOnVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            LogUtil.e("visableTag   isVisibleToUser current=>>" + this.getClass().getSimpleName() + "  " + isVisibleToUser);
            // 第一次可见时，调用懒加载
            if (!mIsLoadedData) {
                mIsLoadedData = true;
                onLazyLoadOnce();
            }

            onVisibleToUser();
        } else {
            onInvisibleToUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs, so showing or hiding through a fragment transaction fires none of the
        // visibility callbacks.
        LogUtil.e("visableTag      hidden current=>>" + hidden+"  "+this.getClass().getSimpleName());

    }

    /**
     * 用户可见时
     */
    protected void onVisibleToUser() {
    }

    /**
     * 用户不可见时
     */
    protected void onInvisibleToUser() {
    }

    /**
     * 首次可见时，初始化数据，只会调用一次
     */
    protected void onLazyLoadOnce() {
    }

    public void showToast(String msg) {
        ToastUtil.makeText(mActivity, msg).show();

    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // The dialog is built on mActivity, so the fragment must be attached; as in
            // BaseActivity, the first creation fixes whether it can be cancelled.
            mProgressDialog = new LoadingDialog(mActivity);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialogNoCancel() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mActivity,false);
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
     * 适配沉浸式状态栏-全面屏手机
     */
    private void fitsLayoutOverlap() {
        if (statusBarView!=null) {
            ImmersionBar.setStatusBarView(this,statusBarView);
        }
    }

}
