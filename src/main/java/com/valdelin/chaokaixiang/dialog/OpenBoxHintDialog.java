/*
 * Asks the user to confirm opening a box, showing its name, how many they own, its price and
 * discount badges for 5- and 10-box bundles. The confirm button, and any bundle tap where the user
 * already owns enough boxes, go to the OnClickDelete callback. A bundle tap where the user owns
 * fewer boxes than the bundle size creates a paid order through the API instead. On success it
 * opens MoneyPayBoxActivity with the order details. number and openType are set by the click
 * handler before buy runs and are read again in its success callback.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.BoxListBean;
import com.valdelin.chaokaixiang.bean.CreateBoxResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.MoneyPayBoxActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class OpenBoxHintDialog extends Dialog {

    BaseActivity context;

    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.all_price_tv)
    TextView allPriceTv;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;
    @BindView(R.id.open_five_tv)
    TextView openFiveTv;
    @BindView(R.id.open_ten_tv)
    TextView openTenTv;
    @BindView(R.id.content_con)
    LinearLayout contentCon;
    @BindView(R.id.youhui_five)
    TextView youhuiFive;
    @BindView(R.id.youhui_lin_five)
    LinearLayout youhuiLinFive;
    @BindView(R.id.youhui_ten)
    TextView youhuiTen;
    @BindView(R.id.youhui_lin_ten)
    LinearLayout youhuiLinTen;

    /**
     * Box on offer. Its owned count decides whether each badge shows and whether a bundle tap buys
     * or calls back.
     */
    BoxListBean boxListBean;

    private OnClickDelete onClickDelete;
    /**
     * Bundle size, 5 or 10, chosen by the last buying tap. It is sent as box_num and forwarded as
     * num.
     */
    private int number;
    /**
     * 1 for the 5-bundle and 2 for the 10-bundle. It is sent as box_type and forwarded as type.
     */
    private int openType;


    public OpenBoxHintDialog(BaseActivity context, BoxListBean boxListBean, OnClickDelete onClickDelete) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.boxListBean = boxListBean;
        this.onClickDelete = onClickDelete;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_box_hint);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        titleTv.setText(boxListBean.getName());
        // Owned count as text, for example 3 becomes 拥有3个.
        accountTv.setText("拥有" + boxListBean.getMy_box_num() + "个");
        priceTv.setText(boxListBean.getBox_price());

        // Each discount is parsed on its own. A null or non-numeric discount counts as no
        // discount and hides only its badge.
        float youhui5 = 0.0f;
        float youhui10 = 0.0f;
        try {
            youhui5 = Float.parseFloat(boxListBean.getDiscount_5());
        } catch (Exception e) {
        }
        try {
            youhui10 = Float.parseFloat(boxListBean.getDiscount_10());
        } catch (Exception e) {
        }

        // The badge shows only when the discount is positive and the user owns fewer than 5, the
        // same case in which a 5 tap buys. For example, owning 3 with discount "2.5" shows 优惠2.5元,
        // using the raw string rather than the parsed float.
        if (youhui5 > 0 && boxListBean.getMy_box_num() < 5) {
            youhuiLinFive.setVisibility(View.VISIBLE);
            youhuiFive.setText("优惠" + boxListBean.getDiscount_5() + "元");


        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift.
            youhuiLinFive.setVisibility(View.INVISIBLE);
        }
        if (youhui10 > 0 && boxListBean.getMy_box_num() < 10) {
            youhuiLinTen.setVisibility(View.VISIBLE);
            youhuiTen.setText("优惠" + boxListBean.getDiscount_10() + "元");


        } else {
            youhuiLinTen.setVisibility(View.INVISIBLE);
        }

    }


    @OnClick({R.id.close_img, R.id.confirm_btn, R.id.open_five_tv, R.id.open_ten_tv})
    public void onClick(View view) {
        // The dialog is dismissed before the switch runs, so every tap hides it, including one
        // that starts a purchase.
        dismiss();
        switch (view.getId()) {
            case R.id.close_img:

                break;
            case R.id.confirm_btn:
                onClickDelete.onOpenClick();
                break;
            case R.id.open_five_tv:
                // Owning 2 sets number 5 and openType 1 and calls buy. Owning 7 hands the tap to
                // onFiveClick instead.
                if (boxListBean.getMy_box_num() < 5) {
                    number = 5;
                    openType = 1;


                    buy(openType);

                } else {
                    onClickDelete.onFiveClick();
                }


                break;
            case R.id.open_ten_tv:
                if (boxListBean.getMy_box_num() < 10) {
                    number = 10;
                    openType = 2;


                    buy(openType);

                } else {
                    onClickDelete.onTenClick();
                }
                break;
        }
    }

    /**
     * Parameters go into a TreeMap, so getHttpHeader and the request body see the keys in sorted
     * order.
     */
    private void buy(int box_type) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("box_id", boxListBean.getId());
        param.put("box_num", number);
        param.put("box_type", box_type);
        // On success, the reply's order number is bundled with number, openType and the box id for
        // MoneyPayBoxActivity.
        BaseObserver baseObserver = new BaseObserver<BaseResult<CreateBoxResult>>(context, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<CreateBoxResult> response) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", response.getData().getOrder_sn());
                bundle.putInt("num", number);
                bundle.putInt("type", openType);
                bundle.putInt("boxId", boxListBean.getId());
                dismiss();
                context.intent(MoneyPayBoxActivity.class, bundle);

            }
        };
        // Adding the observer to the activity's mDisposable ties the request to the activity
        // rather than to this already dismissed dialog.
        context.mDisposable.add(baseObserver);
        // The call runs on the io scheduler and delivers on the main thread, where the success
        // callback starts the next activity.
        UtilRetrofit.getInstance().create(Api.class).boxCreateOrder(context.getHttpHeader(param), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Receives the taps that do not buy: the confirm button, and bundle taps when enough boxes are
     * already owned.
     */
    public interface OnClickDelete {
        public void onOpenClick();

        public void onFiveClick();

        public void onTenClick();
    }
}
