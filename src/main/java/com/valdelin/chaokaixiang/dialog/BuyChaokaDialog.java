/*
 * Shows a centered dialog for buying one StockBean item with coin. The user picks a quantity, and
 * the dialog sends the purchase. The quantity lives in number. The minus and plus images and a
 * text watcher on numberEdit all update it, and each change recomputes the total in priceTv
 * through updateAllprice. Confirming sends the item id and quantity through Api.chipBuy on an io
 * thread. On success, handled on the main thread, it posts an EventBusBean with code 5 and
 * dismisses itself. The host must be a BaseActivity, which supplies toasts, the request header and
 * the disposable container.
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.ChaobiPriceBean;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class BuyChaokaDialog extends Dialog {

    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.content_con)
    LinearLayout contentCon;
    @BindView(R.id.jian_img)
    ImageView jianImg;
    @BindView(R.id.jia_img)
    ImageView jiaImg;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;

    /**
     * Quantity to buy, starting at 1. The watcher, the two images and buy() all read or write it,
     * so it is the single value behind both the shown total and the request.
     */
    private int number = 1;
    /**
     * Item being bought; its tidal coin value is a BigDecimal used as the unit price, and its
     * val_id is sent as chip_id.
     */
    StockBean.DataBean dataBean;

    private BaseActivity baseActivity;

    /**
     * Only stores its arguments. Views do not exist until onCreate, so nothing here may touch
     * them.
     */
    public BuyChaokaDialog(@NonNull BaseActivity context, StockBean.DataBean dataBean) {
        super(context, R.style.CustomDialog);
        this.dataBean = dataBean;
        this.baseActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sale_and_buy);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content just set; initView below relies on the bound fields.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Applied to the window after the content is set, making the dialog full width and as tall
        // as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        titleTv.setText(dataBean.getThing_name());
        // Until the quantity changes, the label shows the raw unit price, unrounded, as the total
        // for the starting quantity of 1.
        priceTv.setText("消耗" + dataBean.getTidal_coin() + "潮币");
        confirmBtn.setText("购买");

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves number at its last value, so the emptiness check in
                // onClick is what blocks buying with nothing typed.
                if (TextUtils.isEmpty(s))
                    return;
                number = Integer.parseInt(s.toString());
                // Zero is replaced by "1". That setText re-enters this method with "1", which sets
                // number back to 1 and updates the total before this outer call updates it again.
                if (number == 0) {
                    numberEdit.setText("1");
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
                // The guard only stops below 1. From 1 this steps to 0, but setting "0" makes the
                // watcher rewrite the field to "1", so the visible quantity stays 1.
                if (number < 1) {
                    return;
                }
                number--;
                // setText also fires the watcher, which parses the same value back into number and
                // updates the total once more.
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.jia_img:
                // Stepping up stops at 999: from 998 it goes to 999, and at 999 the guard returns.
                // Typed values are not limited by this check.
                if (number > 998) {
                    return;
                }
                number++;
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.confirm_btn:
                // Only an empty field is refused; any other text has already been parsed into
                // number by the watcher.
                if (TextUtils.isEmpty(numberEdit.getText().toString())) {
                    baseActivity.showToast("请输入数量");
                    return;
                }
                buy();
                break;
        }
    }

    private void updateAllprice() {
        // Total is unit price times quantity, rounded to a whole number with ties going down. For
        // example, 1.25 × 2 = 2.50 shows 2, while 1.25 × 3 = 3.75 shows 4.
        BigDecimal allprice = dataBean.getTidal_coin().multiply(new BigDecimal(number)).setScale(0, BigDecimal.ROUND_HALF_DOWN);
        priceTv.setText("消耗" + allprice + "潮币");
        confirmBtn.setText("购买");
    }

    private void buy() {
        // A TreeMap keeps the keys sorted, so chip_id comes before chip_num. The same map feeds
        // both getHttpHeader and the request, so every entry must be put in before those calls.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("chip_id", dataBean.getVal_id());
        map.put("chip_num", number);

        BaseObserver baseObserver = new BaseObserver<BaseResult<ChaobiPriceBean>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(@NonNull BaseResult<ChaobiPriceBean> value) {
                // Posts code 5, the same code BuyDaojuDialog posts after an order, then closes
                // only the dialog; the host activity stays open.
                EventBus.getDefault().post(new EventBusBean(5));
                BuyChaokaDialog.this.dismiss();
            }
        };
        // Registered with the activity's mDisposable before subscribing, so the subscription is
        // held by the activity rather than by this dialog.
        baseActivity.mDisposable.add(baseObserver);
        // The call runs on an io thread and delivers results on the main thread, where success can
        // post the event and dismiss the dialog.
        UtilRetrofit.getInstance().create(Api.class).chipBuy(baseActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);


    }
}
