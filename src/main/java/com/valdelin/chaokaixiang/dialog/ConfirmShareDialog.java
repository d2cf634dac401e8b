/*
 * Centered, full-width confirmation dialog. Its only action, the confirm button, closes the dialog
 * and then calls the caller's callback.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class ConfirmShareDialog extends Dialog {
    private OnConfirmClick confirmClick;

    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;
    @BindView(R.id.content_con)
    LinearLayout contentCon;

    /**
     * The callback is called without a null check in onClick, so it must not be null.
     */
    public ConfirmShareDialog(Context context, OnConfirmClick confirmClick) {
        super(context, R.style.CustomDialog);
        this.confirmClick = confirmClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_share);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Dismisses before calling back, so the callback runs after the dialog has started closing.
     */
    @OnClick(R.id.confirm_btn)
    public void onClick() {
        dismiss();
        confirmClick.onClick();
    }

    public interface OnConfirmClick {
        void onClick();
    }
}
