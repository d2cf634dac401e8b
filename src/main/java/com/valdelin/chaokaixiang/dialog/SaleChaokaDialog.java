/*
 * Presents a quantity picker for selling one stock item and submits the sale to the server.
 * onCreate inflates the layout, binds the views and calls initView, which sets the title, shows
 * the starting price and attaches a text watcher. The minus and plus images, the watcher and
 * updateAllprice all read and write the shared number field. Confirm sends the sale through one of
 * two endpoints chosen by type, and the dialog dismisses itself only when the request succeeds.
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

public class SaleChaokaDialog extends Dialog {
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
    @BindView(R.id.price_tv)
    TextView priceTv;

    /**
     * Current quantity, starting at 1. The text watcher and the minus and plus handlers rewrite
     * it, and pricing and both request builders read it.
     */
    private int number = 1;
    StockBean.DataBean dataBean;

    private BaseActivity baseActivity;

    /**
     * Selects the endpoint. A value of 2 sells through goodsSell and any other value through
     * chipCommonSell; the two-argument constructor leaves it at 0.
     */
    private int type;
    public SaleChaokaDialog(BaseActivity baseActivity, StockBean.DataBean dataBean, int type) {
        super(baseActivity, R.style.CustomDialog);
        this.dataBean = dataBean;
        this.baseActivity = baseActivity;
        this.type = type;
    }
    public SaleChaokaDialog(BaseActivity baseActivity, StockBean.DataBean dataBean) {
        super(baseActivity, R.style.CustomDialog);
        this.dataBean = dataBean;
        this.baseActivity = baseActivity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sale_and_buy);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        if(type==2){
            titleTv.setText("出售商品");
        }else{
            titleTv.setText(dataBean.getThing_name());

        }

        updateAllprice();
        confirmBtn.setText("确认出售");
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored, so number keeps its last value until digits are
                // typed.
                if(TextUtils.isEmpty(s))return;
                number = Integer.parseInt(s.toString());
                // Calling setText inside afterTextChanged runs this watcher again with the new
                // text. Typing 0 therefore re-enters with "1" and sets number back to 1.
                if (number == 0) {
                    numberEdit.setText("1");
                    numberEdit.setSelection(numberEdit.getText().length());
                }
                // Clamps to the stock count: with getNum() of 5, typing 8 rewrites the field to
                // "5", which re-enters and sets number to 5.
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
                // Decrements whenever number is at least 1. From 1 this writes "0", and the
                // watcher then replaces it with "1".
                if (number < 1) return;
                numberEdit.setText("" + (--number));
                updateAllprice();
                break;
            case R.id.jia_img:
                // Plus stops at the stock count and at 999: with getNum() of 3 and number 3,
                // nothing happens.
                if (number > 998 || number >= dataBean.getNum()) return;
                numberEdit.setText("" + (++number));
                updateAllprice();
                break;
            case R.id.confirm_btn:
                // Only emptiness is checked here; the quantity actually sent is the number field,
                // which the watcher keeps in step with the text.
                if (TextUtils.isEmpty(numberEdit.getText().toString())) {
                    baseActivity.showToast("请输入数量");
                    return;
                }
                if(type==2){
                    saleGoods();

                }else{
                    sale();

                }
                break;
        }
    }

    private void saleGoods() {
        // The TreeMap keeps the keys in sorted order, and the same map is passed to both
        // getHttpHeader and the call itself.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("goods_id", dataBean.getVal_id());
        params.put("goods_num", number);
        params.put("spec_id", dataBean.getSpec_id());

        BaseObserver observer = new BaseObserver<BaseResult<ChaobiPriceBean>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<ChaobiPriceBean> data) {
                // Notifies subscribers on the default EventBus before closing; the chip sale path
                // posts nothing.
                EventBus.getDefault().post(new EventBusBean(9));
                SaleChaokaDialog.this.dismiss();
            }
        };
        // The observer is added to the activity's mDisposable before subscribing, so the activity
        // can dispose the pending request.
        baseActivity.mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).goodsSell(baseActivity.getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void updateAllprice() {
        // Multiplies the unit sell price by the quantity and rounds half-down to a whole number: a
        // price of 12.5 with quantity 3 gives 37.5, shown as 37.
        BigDecimal price = dataBean.getSell_coin().multiply(new BigDecimal(number)).setScale(0, BigDecimal.ROUND_HALF_DOWN);
        priceTv.setText("出售获得" + price+"潮币");
    }

    private void sale() {
        // Same request flow as saleGoods, but with chip keys and no spec id; success only
        // dismisses the dialog.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("chip_id", dataBean.getVal_id());
        params.put("chip_num", number);
        BaseObserver observer = new BaseObserver<BaseResult<ChaobiPriceBean>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<ChaobiPriceBean> data) {
                SaleChaokaDialog.this.dismiss();
            }
        };
        baseActivity.mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).chipCommonSell(baseActivity.getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
