/*
 * Lets the user pick how many of an item to share, capped at the item's stock count, and hands the
 * chosen number to a caller-supplied OnShareClick. onCreate inflates the layout, binds the views
 * and calls initView, which sets the title from the item name. initView also attaches a watcher
 * that keeps number between 1 and getNum(). The minus and plus images adjust number through the
 * same field, and confirm reads the field text, invokes the callback and dismisses.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.bean.StockBean;

public class ShareHintDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.jian_img)
    ImageView jianImg;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.jia_img)
    ImageView jiaImg;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;
    @BindView(R.id.content_con)
    LinearLayout contentCon;


    private int number = 1;
    StockBean.DataBean dataBean;

    private BaseActivity baseActivity;

    /**
     * Receives the confirmed quantity; it is called before the dialog dismisses.
     */
    private OnShareClick onShareClick;

    public ShareHintDialog(BaseActivity baseActivity, StockBean.DataBean dataBean,OnShareClick onShareClick) {
        super(baseActivity, R.style.CustomDialog);
        this.dataBean = dataBean;
        this.baseActivity = baseActivity;
        this.onShareClick=onShareClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_hint);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
            titleTv.setText(dataBean.getThing_name());


        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clamping as the sale dialog: 0 is rewritten to "1" and values above
                // getNum() to getNum(), and each rewrite re-enters this watcher.
                if(TextUtils.isEmpty(s))return;
                number = Integer.parseInt(s.toString());
                if (number == 0) {
                    numberEdit.setText("1");
                    numberEdit.setSelection(numberEdit.getText().length());
                }
                if (number > dataBean.getNum()) {
                    numberEdit.setText(dataBean.getNum() + "");
                    numberEdit.setSelection(numberEdit.getText().length());

                }
                updateAllprice();
            }
        });
    }


    @OnClick({R.id.close_img, R.id.jian_img, R.id.jia_img, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.jian_img:
                if (number < 1) return;
                numberEdit.setText("" + (--number));
                updateAllprice();
                break;
            case R.id.jia_img:
                // The plus image is blocked once number reaches 999 or the stock count.
                if (number > 998 || number >= dataBean.getNum()) return;
                numberEdit.setText("" + (++number));
                updateAllprice();
                break;
            case R.id.confirm_btn:
                if(TextUtils.isEmpty(numberEdit.getText().toString())){
                    baseActivity.showToast("请输入数量");
                    return;

                }
                // The value passed is parsed from the field text rather than taken from number;
                // the watcher keeps the two in step.
                onShareClick.onShareClick(Integer.parseInt(numberEdit.getText().toString()));
                dismiss();
                break;
        }
    }

    /**
     * Has no body, so the calls from the watcher and the click handler change nothing on screen.
     */
    private void updateAllprice() {

    }

    /**
     * Callback through which the caller receives the confirmed share count.
     */
    public interface OnShareClick{
        void onShareClick(int shareNumber);
    }
}
