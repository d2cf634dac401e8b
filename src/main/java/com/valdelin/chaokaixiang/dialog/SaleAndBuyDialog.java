/*
 * Lets the user choose a quantity of a chip and either sell it (type 1) or buy it (any other
 * type), showing the total in 潮币 as the quantity changes. The count lives in number. The plus and
 * minus icons and the text field's watcher each update it, and updateAllprice then redraws the
 * total. Confirm sends sale or buy with that count, and on success opens
 * ChaopianSaleAndBuyActivity with the type and count. The buy price comes from priceBean when it
 * is present, and from the row's own tidal coin value when it is null.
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
import com.valdelin.chaokaixiang.bean.ChaokaResult;
import com.valdelin.chaokaixiang.bean.SaleResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.ChaopianSaleAndBuyActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.TreeMap;

public class SaleAndBuyDialog extends Dialog {


    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.jian_img)
    ImageView jianImg;
    @BindView(R.id.jia_img)
    ImageView jiaImg;
    @BindView(R.id.confirm_btn)
    StateButton confirmBtn;
    @BindView(R.id.content_con)
    LinearLayout contentCon;
    @BindView(R.id.number_edit)
    EditText numberEdit;

    /**
     * 1 selects selling. Every other value selects buying.
     */
    private int type;
    /**
     * Price source. It may be null only in buy mode, because the sell price is always read from
     * it.
     */
    private ChaobiPriceBean priceBean;
    /**
     * Current quantity, starting at 1. The plus and minus icons keep it between 1 and 999.
     */
    private int number = 1;
    private ChaokaResult.RowsBean rowsBean;
    private BaseActivity baseActivity;

    public SaleAndBuyDialog(BaseActivity context, int type, ChaobiPriceBean priceBean, ChaokaResult.RowsBean rowsBean) {
        super(context, R.style.CustomDialog);

        this.priceBean = priceBean;
        this.rowsBean = rowsBean;
        this.type = type;
        this.baseActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sale_and_buy);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        initView();
    }

    private void initView() {

        titleTv.setText(rowsBean.getName());
        // The first label shows the unit price, the total for a quantity of 1, without the
        // rounding updateAllprice applies.
        if (type == 1) {

            priceTv.setText("出售获得" + priceBean.getSellCoin() + "潮币");
            confirmBtn.setText("出售");
        } else {
            if (priceBean == null)
                priceTv.setText("消耗" + rowsBean.getTidal_coin() + "潮币");
            else
                priceTv.setText("消耗" + priceBean.getTidalCoin() + "潮币");
            confirmBtn.setText("购买");
        }

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves number at its last value. Confirm guards against this by
                // checking the text itself.
                if (TextUtils.isEmpty(s))
                    return;
                number = Integer.parseInt(s.toString());
                // A typed 0 is replaced with 1. That setText runs this watcher again, which parses
                // 1 before the outer call reaches updateAllprice, and the cursor is then moved to
                // the end.
                if (number == 0) {
                    numberEdit.setText("1");
                    numberEdit.setSelection(numberEdit.getText().length());
                }
                updateAllprice();
            }
        });
    }


    @OnClick({R.id.close_img, R.id.jia_img, R.id.jian_img, R.id.confirm_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close_img:
                dismiss();

                break;
            case R.id.jia_img:
                // Caps the count at 999: at 999 the plus tap does nothing.
                if (number > 998)
                    return;
                number++;

                // setText fires the watcher, which parses the same value back into number and
                // refreshes the total, so the direct call after it repeats that work.
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.jian_img:
                // The minus icon never takes the count below 1.
                if (number <= 1)
                    return;
                number--;
                numberEdit.setText("" + number);
                updateAllprice();
                break;
            case R.id.confirm_btn:
                // Reads the field rather than number, because number keeps its old value when the
                // field is cleared.
                if (TextUtils.isEmpty(numberEdit.getText().toString())) {
                    baseActivity.showToast("请输入数量");
                    return;
                }
                if (type == 1) {
                    sale();
                } else {
                    buy();
                }

                break;
        }
    }

    /**
     * Total is the unit price times number, rounded to whole coins with ROUND_HALF_DOWN. For
     * example, a unit price of 2.5 times 3 gives 7.5, which shows as 7, while 7.51 would show as
     * 8.
     */
    private void updateAllprice() {
        if (type == 1) {
            BigDecimal bigDecimal = priceBean.getSellCoin().multiply(new BigDecimal(number));
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN);
            priceTv.setText("出售获得" + bigDecimal + "潮币");
            confirmBtn.setText("出售");

        } else {
            if (priceBean == null) {
                BigDecimal bigDecimal = rowsBean.getTidal_coin().multiply(new BigDecimal(number));
                bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN);
                priceTv.setText("消耗" + bigDecimal + "潮币");
            } else {
                BigDecimal bigDecimal = priceBean.getTidalCoin().multiply(new BigDecimal(number));
                bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN);
                priceTv.setText("消耗" + bigDecimal + "潮币");
            }
            confirmBtn.setText("购买");
        }

    }

    /**
     * 购买
     */
    private void buy() {
        // Buying sends the row's getId as market_chip_id, while selling sends getChip_id. Both
        // send the count under chip_num.
        TreeMap<String, Object> param = new TreeMap<>();

        param.put("market_chip_id", rowsBean.getId());
        param.put("chip_num", number);
        BaseObserver baseObserver = new BaseObserver<BaseResult<ChaobiPriceBean>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {

            @Override
            public void success(BaseResult<ChaobiPriceBean> response) {

                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("numner", number);
                bundle.putString("name", rowsBean.getName());
                // Passes priceBean's getIsSynthesis value as can, or 0 when there is no priceBean.
                bundle.putInt("can", priceBean == null ? 0 : priceBean.getIsSynthesis());
                dismiss();
                baseActivity.intent(ChaopianSaleAndBuyActivity.class, bundle);
            }
        };
        // The subscription is held by the activity's mDisposable. The reply arrives on the main
        // thread, where the dialog is dismissed and the next screen opened.
        baseActivity.mDisposable.add(baseObserver);
        UtilRetrofit.getInstance().create(Api.class).chipBuy(baseActivity.getHttpHeader(param), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * 出售
     */
    private void sale() {
        TreeMap<String, Object> param = new TreeMap<>();

        param.put("chip_id", rowsBean.getChip_id());
        param.put("chip_num", number);
        BaseObserver baseObserver = new BaseObserver<BaseResult<SaleResult>>(baseActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {

            @Override
            public void success(BaseResult<SaleResult> response) {

                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // The sale total forwarded is the server's getSellTotalCoin, not the rounded
                // figure shown in this dialog.
                bundle.putInt("price", response.getData().getSellTotalCoin());
                bundle.putInt("numner", number);

                dismiss();
                baseActivity.intent(ChaopianSaleAndBuyActivity.class, bundle);
            }
        };
        baseActivity.mDisposable.add(baseObserver);
        UtilRetrofit.getInstance().create(Api.class).chipCommonSell(baseActivity.getHttpHeader(param), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
