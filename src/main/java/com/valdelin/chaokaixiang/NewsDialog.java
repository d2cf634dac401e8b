/*
 * Centred, full-width dialog on the dialog_news layout with a close image and a confirm button.
 * Close only dismisses. Confirm first checks login on the owning BaseActivity: if not logged in it
 * opens LoginActivity and leaves the dialog showing, otherwise it dismisses and calls the optional
 * OnClicks callback. Views are bound in onCreate, so the handlers work only once the dialog is
 * shown.
 */
package com.valdelin.chaokaixiang;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;

public class NewsDialog extends Dialog {
    /**
     * Typed as BaseActivity rather than Context because confirm needs its isLogin and intent
     * methods.
     */
    BaseActivity context;
    @BindView(R.id.content_img)
    ImageView contentImg;
    @BindView(R.id.confirm_click)
    StateButton confirmClick;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.close_img)
    ImageView closeImg;
    private OnClicks onClicks;

    public NewsDialog(BaseActivity context, OnClicks onClicks) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onClicks = onClicks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news);
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Width fills the screen and height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
    }

    @OnClick({R.id.close_img, R.id.confirm_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.confirm_click:
                if (!context.isLogin()) {
                    context.intent(LoginActivity.class);
                    // Returns before dismiss, so the dialog stays open behind the login screen.
                    return;
                }
                // Dismiss runs before the callback; with a null onClicks, confirm just closes the
                // dialog.
                dismiss();
                if (onClicks != null) {
                    onClicks.onClick();
                }
                break;
        }
    }

    public interface OnClicks {
        void onClick();
    }
}
