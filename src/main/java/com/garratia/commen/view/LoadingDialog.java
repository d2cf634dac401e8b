package com.garratia.commen.view;

import android.app.Dialog;
import android.content.Context;

import com.valdelin.chaokaixiang.R;

/**
 * Small centred progress dialog shown while a request runs. A tap outside never closes it; the
 * back key closes it only when it is cancelable.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.CommenLoadingDialog);
        setContentView(R.layout.dialog_loading_commen);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
