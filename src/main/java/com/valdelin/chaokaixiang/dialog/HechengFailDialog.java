/*
 * Centered failure notice with no dimming behind it. It shows either a coin refund amount or a
 * plain message, depending on the sign of backCoinNum. Both of its buttons close the dialog and
 * finish the host activity.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

public class HechengFailDialog extends Dialog {
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.confirm_img)
    ImageView confirmImg;
    @BindView(R.id.content_lin)
    LinearLayout contentLin;
    @BindView(R.id.contet_tv)
    TextView contetTv;
    @BindView(R.id.chaobi_number_tv)
    TextView chaobiNumberTv;
    @BindView(R.id.daoju_lin)
    LinearLayout daojuLin;
    private BaseActivity baseActivity;
    /**
     * Coins to show as returned. Zero or more selects the refund row; a negative value selects the
     * message text.
     */
    int backCoinNum;

    public HechengFailDialog(BaseActivity baseActivity, int backCoinNum) {
        super(baseActivity, R.style.CustomDialog);
        this.baseActivity = baseActivity;
        this.backCoinNum = backCoinNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hecheng_fail);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Outside taps do not close it, so the user normally leaves through the buttons. The back
        // key still works, but it closes only the dialog and leaves the activity open.
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Zero counts as a refund: backCoinNum 0 shows "0" followed by the coin label.
        if (backCoinNum >= 0) {
            contetTv.setVisibility(View.GONE);
            daojuLin.setVisibility(View.VISIBLE);
            chaobiNumberTv.setText(backCoinNum + "潮币");
        } else {
            contetTv.setVisibility(View.VISIBLE);
            daojuLin.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.close_img, R.id.confirm_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
            case R.id.confirm_img:
                dismiss();
                // The host activity finishes along with the dialog, so closing also leaves the
                // screen that showed it.
                baseActivity.finish();
                break;
        }
    }
}
