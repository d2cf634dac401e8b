/*
 * Turns each result of a BaseResult request stream into UI reactions on a host activity or
 * fragment, chosen by one integer model code. onStart checks connectivity and may show a progress
 * dialog. onNext sends a result with code 1 to success, and sends any other result to an optional
 * toast and then to error. onError and onComplete remove the dialog. Hosts are held only through
 * weak references, so each step first checks that a reference was set and still points at a live
 * object, and skips that host otherwise. success does nothing here, so handling the payload needs
 * an overriding subclass.
 */
package com.valdelin.chaokaixiang.base;

import android.text.TextUtils;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.NetStatusUtil;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;

public class BaseObserver<T extends BaseResult> extends DisposableObserver<T> {


    /**
     * Model codes pick the reactions: onStart shows the dialog for 2, 3, 11 and 13; onNext toasts
     * for 1, 3, 8, 10 and 13; error checks connectivity for 2, 3, 9, 10 and 12; onComplete removes
     * the dialog for 2, 3, 7 through 11, and 13. Codes 4, 5 and 6 appear in none of these checks.
     */
    public static final int MODEL_TOAST = 1;
    public static final int MODEL_LAYOUT = 2;
    public static final int MODEL_ALL = 3;
    public static final int MODEL_NO = 4;
    public static final int MODEL_REFRESH = 5;
    public static final int MODEL_LOADMORE = 6;
    public static final int MODEL_HIDE_DIALOG = 7;
    public static final int MODEL_HIDE_DIALOG_SHOW_TOAST = 8;
    public static final int MODEL_HIDE_DIALOG_SHOW_LAYOUT = 9;
    public static final int MODEL_HIDE_DIALOG_SHOW_ALL = 10;
    public static final int MODEL_ONLY_SHOW_DIALOG = 11;
    public static final int MODEL_SHOW_LOADING_LAYOUT_AND_ERROR_LAYOUT = 12;
    public static final int MODEL_SHOW_DIALOG_TOAST = 13;


    /**
     * Set once by a constructor and not changed afterwards; the no-argument constructor uses
     * MODEL_NO and the one-argument host constructors use MODEL_LAYOUT.
     */
    private int model;

    /**
     * Each constructor sets at most one of the two references, so the other stays null and its
     * branches are skipped.
     */
    private WeakReference<BaseActivity> mActivityWeakReference;
    private WeakReference<BaseFragment> mFragmentWeakReference;
    /**
     * 是否显示
     */
    private boolean isShowProgressDialog=false;


    /**
     * With no host, every UI branch is skipped, and only the stack trace printed by onError and
     * the success or error calls remain.
     */
    public BaseObserver() {
        this.model = MODEL_NO;
    }

    public BaseObserver(BaseActivity activity) {
        mActivityWeakReference = new WeakReference<BaseActivity>(activity);
        this.model = MODEL_LAYOUT;
    }

    public BaseObserver(BaseActivity activity, int model) {
        mActivityWeakReference = new WeakReference<BaseActivity>(activity);
        this.model = model;
    }

    public BaseObserver(BaseFragment fragment) {
        mFragmentWeakReference = new WeakReference<BaseFragment>(fragment);
        this.model = MODEL_LAYOUT;
    }

    public BaseObserver(BaseFragment fragment, int model) {
        mFragmentWeakReference = new WeakReference<BaseFragment>(fragment);
        this.model = model;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
            // When offline, a network error toast is shown and the method returns before the
            // dialog step, so no dialog appears; the observer is not disposed here.
            if (!NetStatusUtil.isHasConnection(mActivityWeakReference.get())) {
                mActivityWeakReference.get().showToast("网络连接异常，请检查网络连接");
                return;
            }
            // onComplete checks these four models too, so a dialog shown here is removed there.
            if (model == MODEL_LAYOUT || model == MODEL_ALL || model == MODEL_ONLY_SHOW_DIALOG || model== MODEL_SHOW_DIALOG_TOAST) {
                mActivityWeakReference.get().showProgressDialog();
            }
        }
        if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
            // Same flow as the activity branch, with the fragment's getContext() used for the
            // connectivity check.
            if (!NetStatusUtil.isHasConnection(mFragmentWeakReference.get().getContext())) {
                mFragmentWeakReference.get().showToast("网络连接异常，请检查网络连接");
                return;
            }
            if (model == MODEL_LAYOUT || model == MODEL_ALL || model == MODEL_ONLY_SHOW_DIALOG || model == MODEL_SHOW_DIALOG_TOAST) {
                mFragmentWeakReference.get().showProgressDialog();
            }
        }
    }

    @Override
    public void onNext(T o) {
        // Only code 1 counts as success; for example, code 0 with a non-empty message under
        // MODEL_TOAST shows that message as a toast and then calls error.
        if (o.getCode() == 1) {
            success(o);
        } else {
            // TextUtils.isEmpty is true for null or empty text, so such a message skips the toast,
            // but error still runs.
            if (!TextUtils.isEmpty(o.getMsg())) {
                if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                    if (model == MODEL_TOAST || model == MODEL_ALL || model == MODEL_HIDE_DIALOG_SHOW_TOAST|| model == MODEL_HIDE_DIALOG_SHOW_ALL || model == MODEL_SHOW_DIALOG_TOAST) {
                        mActivityWeakReference.get().showToast(o.getMsg());
                    }
                }
                if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
                    if (model == MODEL_TOAST || model == MODEL_ALL || model == MODEL_HIDE_DIALOG_SHOW_TOAST|| model == MODEL_HIDE_DIALOG_SHOW_ALL || model == MODEL_SHOW_DIALOG_TOAST) {
                        mFragmentWeakReference.get().showToast(o.getMsg());
                    }
                }
            }
            error(o);
        }

    }

    public void success(T o) {

    }

    public void error(T o) {
        // Only these layout models reach the connectivity checks, and each check returns early
        // when its host is offline.
        if (model == MODEL_LAYOUT || model == MODEL_ALL || model == MODEL_HIDE_DIALOG_SHOW_LAYOUT || model == MODEL_HIDE_DIALOG_SHOW_ALL || model == MODEL_SHOW_LOADING_LAYOUT_AND_ERROR_LAYOUT) {
            if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                if (!NetStatusUtil.isHasConnection(mActivityWeakReference.get())) {
                    return;
                }

            }
            if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
                if (!NetStatusUtil.isHasConnection(mFragmentWeakReference.get().getContext())) {
                    return;
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // The dialog is removed here for every model, while onComplete removes it only for the
        // dialog and hide-dialog models.
        t.printStackTrace();
        if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().removeProgressDialog();
        }
        if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
            mFragmentWeakReference.get().removeProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        // The set of onStart, so show and remove stay paired, plus the hide-dialog models, whose
        // caller shows the dialog itself.
        if (model == MODEL_LAYOUT || model == MODEL_ALL || model == MODEL_ONLY_SHOW_DIALOG || model == MODEL_SHOW_DIALOG_TOAST
                || model == MODEL_HIDE_DIALOG || model == MODEL_HIDE_DIALOG_SHOW_TOAST || model == MODEL_HIDE_DIALOG_SHOW_LAYOUT || model == MODEL_HIDE_DIALOG_SHOW_ALL) {
            if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                mActivityWeakReference.get().removeProgressDialog();
            }
            if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
                mFragmentWeakReference.get().removeProgressDialog();
            }
        }
    }

}
