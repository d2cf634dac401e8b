/*
 * Centered success notice with no dimming behind it. It shows the chip count and chip name from a
 * HechengResult, and closing it by either button also finishes the host activity.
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
import com.valdelin.chaokaixiang.bean.HechengResult;

public class HechengSucDialog extends Dialog {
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
    private BaseActivity baseActivity;
    private HechengResult result;

    /**
     * result must not be null; onCreate reads it when the dialog is first shown.
     */
    public HechengSucDialog(BaseActivity baseActivity, HechengResult result) {
        super(baseActivity, R.style.CustomDialog);
        this.baseActivity = baseActivity;
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hecheng_suc);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setDimAmount(0);
        // Outside taps are ignored, but the back key can still close the dialog without finishing
        // the activity.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The message is the fixed prefix, then the count, then the name, with no separator: a
        // count of 3 and a name X give the prefix followed by "3X".
        contetTv.setText("恭喜您获得" + result.getChip_get_num() + result.getChip_name());
    }

    @OnClick({R.id.close_img, R.id.confirm_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
            case R.id.confirm_img:
                dismiss();
                // Finishes the host after dismissing, so the screen that showed the notice closes
                // along with it.
                baseActivity.finish();
                break;
        }
    }
}
