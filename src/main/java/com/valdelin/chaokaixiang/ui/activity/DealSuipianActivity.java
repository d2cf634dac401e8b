/*
 * Shows one chip card passed in by the caller, loads its price for today and a list of goods for
 * its chip_id, and offers buttons to synthesise, sell or buy. requestPrice and requestGoodsData
 * each build a TreeMap keyed "chip_id", pass it to getHttpHeader and to the Api call, run the call
 * on the io scheduler and deliver the result on the main thread to a BaseObserver held in
 * mDisposable. The price result is kept in priceData, which the click handler reads to decide
 * whether synthesis and selling may open. Tapping a goods tile opens GoodsDetailActivity with that
 * tile's id.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ShoppingAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.ChaobiPriceBean;
import com.valdelin.chaokaixiang.bean.ChaokaResult;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.dialog.SaleAndBuyDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/** 碎片交易页面 */
public class DealSuipianActivity extends BaseActivity {

    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.today_price_tv)
    TextView todayPriceTv;
    @BindView(R.id.today_con)
    LinearLayout todayCon;
    @BindView(R.id.today_sale_tv)
    TextView todaySaleTv;
    @BindView(R.id.hechent_btn)
    StateButton hechentBtn;
    @BindView(R.id.sale_btn)
    StateButton saleBtn;
    @BindView(R.id.buy_btn)
    StateButton buyBtn;
    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    /**
     * Card read from the intent extra "data"; its chip_id keys both requests, and its image and
     * name fill the header and the StockBean built for synthesis.
     */
    ChaokaResult.RowsBean data;
    private ShoppingAdapter shoppingAdapter;
    private int page;
    /**
     * Stays null until requestPrice succeeds; 去合成 and 出售 need it, while 购买 falls back to the
     * card data.
     */
    private ChaobiPriceBean priceData;

    @Override
    protected String getTitleText() {
        // The title is the card's name, taken from the intent data.
        return data.getName();
    }

    @Override
    protected void initBundleData() {
        data = getIntent().getParcelableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (data != null) {
            GlideUtil.loadImg(this, data.getImage(), goodsImg);
            goodsNameTv.setText(data.getName());
        }
        // Two-column grid; its items come only from requestGoodsData.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        dataRv.setLayoutManager(manager);
        shoppingAdapter = new ShoppingAdapter();
        dataRv.setAdapter(shoppingAdapter);
        shoppingAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The tapped tile's id goes under the key "id" in the Bundle for
                        // GoodsDetailActivity.
                        GoodsListResult.DataBean item = shoppingAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", item.getId());
                        intent(GoodsDetailActivity.class, bundle);
                    }
                });
    }

    @Override
    protected void initData() {
        // Both requests start back to back and finish independently, so their results may arrive
        // in either order.
        requestPrice();
        requestGoodsData();
    }

    @OnClick({R.id.hechent_btn, R.id.sale_btn, R.id.buy_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hechent_btn: // 去合成
                // Synthesis is offered only when the price has loaded, isSynthesis is exactly 1 and
                // at least one chip is held. Otherwise the screen stays open and shows a toast.
                if (priceData == null || priceData.getIsSynthesis() != 1 || priceData.getChipNum() <= 0) {
                    showToast("该潮卡暂不支持强化");
                    return;
                }
                // Synthesis hands MainActivity a StockBean made from the card (chip id as val_id,
                // image, name) plus index 2, then finish closes this screen so it is not left on
                // the back stack.
                StockBean.DataBean bean = new StockBean.DataBean();
                bean.setVal_id(data.getChip_id());
                bean.setThing_image(data.getImage());
                bean.setThing_name(data.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                bundle.putParcelable("data", bean);
                intent(MainActivity.class, bundle);
                finish();
                break;
            case R.id.sale_btn: // 出售
                // Mode 1 opens the dialog for selling. The dialog gets the current priceData and
                // card data; it needs the sell price, so nothing opens before the price has loaded.
                if (priceData == null) return;
                new SaleAndBuyDialog(this, 1, priceData, data).show();
                break;
            case R.id.buy_btn: // 购买
                // Mode 2 opens the dialog for buying, without the priceData check the sell branch
                // makes.
                new SaleAndBuyDialog(this, 2, priceData, data).show();
                break;
        }
    }

    private void requestPrice() {
        // TreeMap keeps the parameters sorted by key, and the same map goes both to getHttpHeader
        // and to the request.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("chip_id", data.getChip_id());
        BaseObserver observer =
                new BaseObserver<BaseResult<ChaobiPriceBean>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
                    @Override
                    public void success(BaseResult<ChaobiPriceBean> baseResult) {
                        // priceData is stored first so the buttons can use it; both prices show
                        // with the 潮币 suffix, e.g. a tidal coin of 25 shows "25潮币".
                        priceData = baseResult.getData();
                        todayPriceTv.setText(baseResult.getData().getTidalCoin() + "潮币");
                        todaySaleTv.setText(baseResult.getData().getSellCoin() + "潮币");
                    }
                };
        // Adding the observer to mDisposable before subscribing lets it be disposed together with
        // the screen's other requests.
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .chipTodayPrice(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void requestGoodsData() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("chip_id", data.getChip_id());
        BaseObserver observer =
                new BaseObserver<BaseResult<GoodsListResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
                    @Override
                    public void success(BaseResult<GoodsListResult> baseResult) {
                        // The whole list is replaced each time; this screen requests no further
                        // pages.
                        shoppingAdapter.setNewInstance(baseResult.getData().getData());
                    }

                    @Override
                    public void error(BaseResult<GoodsListResult> baseResult) {
                        // Errors get only the base observer's handling.
                        super.error(baseResult);
                    }
                };
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .getGoodsList(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_deal_suipian;
    }
}
