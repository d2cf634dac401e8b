/*
 * Shows a consent dialog that cannot be dismissed by back or outside taps and offers three ways
 * out. onCreate builds the body text with two colored, tappable ranges; each opens RoleActivity
 * with an "id" extra of 1 or 2. Agreeing stores "agree" as 1, starts Umeng analytics, calls the
 * OnAgreeClick callback and dismisses. Closing or declining finishes the host activity. The
 * constructor stores the activity and callback that the span handlers and onClick rely on.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.ui.activity.RoleActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class XieyiDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_con)
    LinearLayout contentCon;
    /**
     * Invoked only from the agree branch of onClick and never null-checked there, so callers must
     * pass a non-null callback.
     */
    private OnAgreeClick onAgreeClick;
    /**
     * Typed as BaseActivity rather than plain Context because the span handlers call its intent
     * helper, and both refusal paths call finish on it.
     */
    private BaseActivity baseActivity;
    public XieyiDialog(BaseActivity context,OnAgreeClick onAgreeClick) {
        super(context, R.style.CustomDialog);
        this.baseActivity=context;
        this.onAgreeClick=onAgreeClick;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xieyi);
        // Must run after setContentView, because ButterKnife looks up the bound ids in the layout
        // that has just been inflated.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Full width with height fitted to content; applied after setContentView so the inflated
        // layout gets these window parameters.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither taps outside the dialog nor the back key may dismiss it, so the user has to pick
        // one of the three buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        String txt="        欢迎您使用潮开箱APP，我们非常重视用户个人信息保护，将严格按照最新监管要求保护您的个人信息，您点击\"同意并继续\"代表您已阅读并同意《用户使用协议》、《隐私协议》的全部内容。同时我们在此特别向您说明如下：\n" +
                "1、为了帮助您发现更多优质内容，会根据您的使用习惯做内容推荐；\n" +
                "2、为了更好地体验部分功能，您可以选择开启所需的权限，您可以在《权限说明》中了解到此权限的详细应用说明，您有权拒绝或取消授权；\n" +
                "3、我们会努力采取各种安全措施保护您的信息安全；\n" +
                "4、未经您的同意，我们不会从第三方处获取、共享或向其提供您的个人信息；\n" +
                "5、我们尊重您的选择权，您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道。";
        // The span offsets below are char indices into txt, with the end index exclusive. Any edit
        // to the text before them, including the leading spaces, shifts every range, so all four
        // pairs must be updated together. Each clickable range repeats the range of the color span
        // above it.
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AF9BFF")), 74, 82,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置《用户使用协议》的文字颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AF9BFF")), 83, 89,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置《隐私协议》的文字颜色
        // A tap on the first range opens RoleActivity with id 1.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bs = new Bundle();
                bs.putInt("id",1);
                baseActivity.intent(RoleActivity.class, bs);
            }
        }, 74, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap on the second range opens RoleActivity with id 2.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bs = new Bundle();
                bs.putInt("id",2);
                baseActivity.intent(RoleActivity.class, bs);
            }
        }, 83, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //要让点击事件有效必须设置下面这句代码
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(spannableString);

    }

    @OnClick({R.id.agree_tv, R.id.close_img, R.id.not_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_tv:
                // Consent is persisted before analytics starts; analytics is initialized here
                // only, and only on this branch.
                SPUtil.getInstance().put("agree",1);
                UMConfigure.init(baseActivity.getApplicationContext(),"YOUR_UMENG_APPKEY", "yyb",UMConfigure.DEVICE_TYPE_PHONE,"");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // The callback runs while the dialog is still showing; dismiss follows it.
                onAgreeClick.onAgreeClick();
                dismiss();

                break;
            case R.id.close_img:
                // The close icon and the decline button behave the same way: they finish the host
                // activity rather than dismissing the dialog.
                baseActivity.finish();
                break;
            case R.id.not_agree:
                baseActivity.finish();
                break;
        }
    }

    /**
     * Single callback, fired once the user has agreed and before the dialog is dismissed.
     */
    public interface OnAgreeClick {
        public void onAgreeClick();
    }
}
