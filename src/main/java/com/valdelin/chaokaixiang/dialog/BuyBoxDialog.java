/*
 * Shows a purchase dialog for one box: the buyer sets a quantity, sees a running total, accepts
 * the agreement and places an order. initView fills in the title, price and discount banners and
 * watches the quantity field. number, changed by typing or by the minus and plus buttons, drives
 * updateAllprice. onClick gates the three order buttons on the agreement flag and then on login.
 * buy then posts box_id, box_num and box_type, and on success it dismisses the dialog and opens
 * MoneyPayBoxActivity with the order number, count, openType and box id.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.MoneyPayBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.RoleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.TreeMap;

public class BuyBoxDialog extends Dialog {
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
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
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.all_price_tv)
    TextView allPriceTv;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.xieyi_check)
    ImageView xieyiCheck;
    @BindView(R.id.xiyi_name_tv)
    TextView xiyiNameTv;
    @BindView(R.id.youhui_five)
    TextView youhuiFive;
    @BindView(R.id.youhui_lin_five)
    LinearLayout youhuiLinFive;
    @BindView(R.id.open_five_tv)
    TextView openFiveTv;
    @BindView(R.id.youhui_ten)
    TextView youhuiTen;
    @BindView(R.id.youhui_lin_ten)
    LinearLayout youhuiLinTen;
    @BindView(R.id.open_ten_tv)
    TextView openTenTv;
    private int type;
    /**
     * Starts false, so no order can be placed until the check image has been tapped once.
     */
    private boolean agree;
    /**
     * Quantity used both for the displayed total and as box_num in the order; starts at 1.
     */
    private int number = 1;
    /**
     * 0 for the normal confirm button, 1 for the five-box button and 2 for the ten-box button; it
     * is read when the order succeeds.
     */
    private int openType;
    /**
     * Only updateAllprice writes this, for display; the order request does not include it.
     */
    private BigDecimal allPrice;
    BoxListBean boxListBean;

    private BaseActivity baseActivity;

    public BuyBoxDialog(BaseActivity context, BoxListBean boxListBean) {
        super(context, R.style.CustomDialog);
        this.boxListBean = boxListBean;
        baseActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_box);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound views and they are null until then.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // The dialog fills the screen width, and its height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        titleTv.setText(boxListBean.getName());
        priceTv.setText(boxListBean.getBox_price());

        // Shows the total for the starting count of 1 before any edit happens.
        updateAllprice();
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves number at its last value; buy separately refuses an empty
                // field.
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                number = Integer.parseInt(editable.toString());
                if (number == 0) {
                    // Typing "0" makes setText("1") re-enter this watcher, which sets number to 1
                    // and updates the total. The outer call then moves the cursor to the end and
                    // updates the total again with number 1.
                    numberEdit.setText("1");
                    numberEdit.setSelection(numberEdit.getText().length());
                }
                updateAllprice();
            }
        });

        xiyiNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 3);
                baseActivity.intent(RoleActivity.class, bundle);
            }
        });
        // Each discount is parsed on its own, so one that fails to parse hides only its banner.
        float five = 0.0f, ten = 0.0f;
        try {
            five = Float.parseFloat(boxListBean.getDiscount_5());
        } catch (Exception e) {
            // an unparsable discount counts as no discount
        }
        try {
            ten = Float.parseFloat(boxListBean.getDiscount_10());
        } catch (Exception e) {
            // an unparsable discount counts as no discount
        }
        // A banner is shown only when its discount is positive and getMy_box_num is below its
        // threshold. For example, a discount of "3" with my box num 2 shows 优惠3元, while my box num
        // 5 hides the five-box banner. INVISIBLE keeps the banner's space in the layout.
        if (five > 0.0f && boxListBean.getMy_box_num() < 5) {
            youhuiLinFive.setVisibility(View.VISIBLE);
            youhuiFive.setText("优惠" + boxListBean.getDiscount_5() + "元");
        } else {
            youhuiLinFive.setVisibility(View.INVISIBLE);
        }
        if (ten > 0.0f && boxListBean.getMy_box_num() < 10) {
            youhuiLinTen.setVisibility(View.VISIBLE);
            youhuiTen.setText("优惠" + boxListBean.getDiscount_10() + "元");
        } else {
            youhuiLinTen.setVisibility(View.INVISIBLE);
        }
    }

    private void updateAllprice() {
        // The price text becomes a BigDecimal, so non-numeric price text throws
        // NumberFormatException. ROUND_UP rounds away from zero: "9.9" times 3 gives 29.70, and a
        // result like 1.005 would become 1.01.
        allPrice = new BigDecimal(boxListBean.getBox_price())
                .multiply(new BigDecimal(number)).setScale(2, BigDecimal.ROUND_UP);
        allPriceTv.setText("元/个 共计" + allPrice.toString() + "元");
    }

    @OnClick({R.id.close_img, R.id.jian_img, R.id.jia_img, R.id.confirm_btn,
            R.id.xieyi_check, R.id.open_five_tv, R.id.open_ten_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.jian_img:
                // The guard lets number fall from 1 to 0. setText("0") then triggers the watcher,
                // which rewrites the field to "1" and resets number to 1, so the field never stays
                // at 0.
                if (number < 1) {
                    return;
                }
                number--;
                // setText also fires the watcher, which updates the total; the call below repeats
                // that update.
                numberEdit.setText(number + "");
                updateAllprice();
                break;
            case R.id.jia_img:
                // The plus button stops at 999: at 998 a tap gives 999, and later taps are
                // ignored. Typed values are not limited by this check.
                if (number > 998) {
                    return;
                }
                number++;
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.confirm_btn:
                // The agreement is checked before login, so a logged-out user who has not agreed
                // sees the toast instead of the login screen.
                if (!agree) {
                    baseActivity.showToast("请勾选用户协议");
                    return;
                }
                if (!baseActivity.isLogin()) {
                    // A logged-out user is sent to LoginActivity while the dialog stays open, and
                    // no order is created.
                    baseActivity.intent(LoginActivity.class);
                } else {
                    openType = 0;
                    buy(0);
                }
                break;
            case R.id.xieyi_check:
                // Each tap flips the flag and swaps the check image to match.
                agree = !agree;
                if (agree) {
                    xieyiCheck.setImageResource(R.mipmap.check_choose);
                } else {
                    xieyiCheck.setImageResource(R.mipmap.check_unchoose);
                }
                break;
            case R.id.open_five_tv:
                if (!agree) {
                    baseActivity.showToast("请勾选用户协议");
                    return;
                }
                if (!baseActivity.isLogin()) {
                    baseActivity.intent(LoginActivity.class);
                } else {
                    // The number 5 is written to numberEdit, so the field shows the count ordered.
                    // openType travels to the pay screen as "type".
                    openType = 1;
                    number = 5;
                    numberEdit.setText(number + "");
                    buy(1);
                }
                break;
            case R.id.open_ten_tv:
                if (!agree) {
                    baseActivity.showToast("请勾选用户协议");
                    return;
                }
                if (!baseActivity.isLogin()) {
                    baseActivity.intent(LoginActivity.class);
                } else {
                    // Mirrors the five-box path with openType 2 and a fixed count of 10.
                    openType = 2;
                    number = 10;
                    numberEdit.setText(number + "");
                    buy(2);
                }
                break;
        }
    }

    private void buy(int box_type) {
        // Needed because clearing the field leaves number at its old value; without this check an
        // order could go out for a count the field no longer shows.
        if (TextUtils.isEmpty(numberEdit.getText().toString())) {
            baseActivity.showToast("请输入购买数量");
            return;
        }
        // The TreeMap keeps keys sorted (box_id, box_num, box_type), so the same map passed to
        // getHttpHeader and sent as the body always lists its entries in one order.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxListBean.getId());
        map.put("box_num", number);
        map.put("box_type", box_type);
        BaseObserver<BaseResult<CreateBoxResult>> observer = new BaseObserver<BaseResult<CreateBoxResult>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<CreateBoxResult> data) {
                Bundle bundle = new Bundle();
                // number and openType are read when the response arrives, not when the request was
                // sent.
                bundle.putString("orderSn",data.getData().getOrder_sn());
                bundle.putInt("num", number);
                bundle.putInt("type", openType);
                bundle.putInt("boxId", boxListBean.getId());
                // The dialog is dismissed before the pay screen opens.
                dismiss();
                baseActivity.intent(MoneyPayBoxActivity.class,bundle);
            }
        };
        baseActivity.mDisposable.add(observer);
        // The request runs on an io thread, and the result comes back on the main thread, so
        // success can start an activity.
        UtilRetrofit.getInstance().create(Api.class)
                .boxCreateOrder(baseActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
