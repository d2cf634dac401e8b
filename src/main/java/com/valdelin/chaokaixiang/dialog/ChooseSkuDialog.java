/*
 * Bottom sheet for choosing one option per spec group of a goods item and a quantity, then handing
 * the chosen price entry to a listener. The constructor indexes which options appear together in
 * in-stock price entries. onCreate binds the views and calls updateView, which preselects an
 * entry, marks its options checked and builds the list adapter with that index. Option taps in the
 * adapter callback and the plus, minus and buy buttons all read and write the shared currentSku
 * and buyNum. The buy button works out the price entry again from the checked options before
 * passing it on with the caller's type.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.ToastUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.GoodsDetailSkuAdapter;
import com.valdelin.chaokaixiang.bean.GoodsDetailResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ChooseSkuDialog extends Dialog {
    @BindView(R.id.sku_hint_tv)
    TextView skuHintTV;
    @BindView(R.id.stock_tv)
    TextView stockTv;
    @BindView(R.id.chaobi_tv)
    TextView chaobiTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.sku_rv)
    RecyclerView skuRv;
    @BindView(R.id.jia_tv)
    TextView jiaTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.jian_tv)
    TextView jianTv;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    /**
     * Quantity to buy. It starts at 1 and is reset to 1 whenever an option is checked or
     * unchecked, and the plus and minus buttons keep it between 1 and the current entry's stock.
     */
    private int buyNum = 1;
    private GoodsDetailResult detailResult;
    /**
     * Price entry shown in the header. It may come from the caller, be replaced by the first
     * in-stock entry in updateView, or follow option taps; getCurrentSkuData reads it back.
     */
    private GoodsDetailResult.SkuPriceBean currentSku;
    private OnBuyClickListener onBuyClickListener;
    /**
     * Passed through unchanged to onBuyClick.
     */
    private int type;

    // sku option id -> ids of all options that appear together with it in an in-stock sku
    private HashMap<String, Set<String>> skuHashMap;

    /**
     * Created in updateView; getCurrentSku reads the groups back through its getData.
     */
    private GoodsDetailSkuAdapter adapter;

    /**
     * The index is built here, before onCreate, so the map is already filled when updateView hands
     * it to the adapter.
     */
    public ChooseSkuDialog(Context context, GoodsDetailResult detailResult, GoodsDetailResult.SkuPriceBean currentSku, int type, OnBuyClickListener onBuyClickListener) {
        super(context, R.style.BottomDialog);
        this.detailResult = detailResult;
        this.currentSku = currentSku;
        this.onBuyClickListener = onBuyClickListener;
        this.type = type;
        skuHashMap = new HashMap<>();
        initSkuHashMap();
    }

    /**
     * Checks every option of every group against every price entry, so the cost is options times
     * entries. Entries with stock 0 or less are skipped, so an option found only in such entries
     * gets no key. Example: entries ["1","3"] with stock 5 and ["1","4"] with stock 0 give "1" ->
     * {1,3} and "3" -> {1,3}, and no key for "4"; each set also holds the option's own id.
     */
    private void initSkuHashMap() {
        for (GoodsDetailResult.SkuBean skuBean : detailResult.getSku()) {
            for (GoodsDetailResult.SkuBean.ContentBean contentBean : skuBean.getContent()) {
                for (GoodsDetailResult.SkuPriceBean skuPriceBean : detailResult.getSku_price()) {
                    if (skuPriceBean.getStock() <= 0)
                        continue;
                    // Ids are compared as strings, so the option's id is turned into text to match
                    // the entry's id list.
                    if (skuPriceBean.getGoods_sku_id_arr().contains(contentBean.getId() + "")) {
                        Set<String> stringSet = skuHashMap.get(contentBean.getId() + "");
                        for (String s : skuPriceBean.getGoods_sku_id_arr()) {
                            if (stringSet == null)
                                stringSet = new HashSet<>();
                            stringSet.add(s);
                            // Putting the same set again on each pass changes nothing; only the
                            // first put, when the set is new, adds a key.
                            skuHashMap.put(contentBean.getId() + "", stringSet);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_goods_sku);
        ButterKnife.bind(this);
        // These window settings follow setContentView, which sets up the dialog's window: pinned
        // to the bottom, full width, height fitted to its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (detailResult != null) {
            // The hint is the fixed prefix followed by every group name, each with a trailing
            // space.
            StringBuffer sb = new StringBuffer("请选择 ");
            for (GoodsDetailResult.SkuBean skuBean : detailResult.getSku()) {
                sb.append(skuBean.getName() + " ");
            }
            skuHintTV.setText(sb.toString());
        }
        // Runs after ButterKnife.bind because updateUi writes to the bound views.
        updateView();
    }

    private void updateView() {
        if ((null != detailResult.getSku_price() && !detailResult.getSku_price().isEmpty())) {
            // A missing or sold-out starting entry is swapped for the first entry with stock. If
            // no entry has stock, currentSku keeps its value, and updateUi still runs when that
            // value is non-null.
            if (null == currentSku || currentSku.getStock() <= 0) {
                for (GoodsDetailResult.SkuPriceBean skuPriceBean : detailResult.getSku_price()) {
                    if (skuPriceBean.getStock() > 0) {
                        currentSku = skuPriceBean;
                        break;
                    }
                }
            }
            if (currentSku != null) {
                updateUi(currentSku);
            }
        }
        if (detailResult.getSku() != null) {
            if (currentSku != null) {
                // Checks the options of the starting entry so the list opens with it selected. The
                // break stops at the first matching option within a group, but every group is
                // still searched.
                for (String id : currentSku.getGoods_sku_id_arr()) {
                    for (GoodsDetailResult.SkuBean skuBean : detailResult.getSku()) {
                        for (GoodsDetailResult.SkuBean.ContentBean contentBean : skuBean.getContent()) {
                            if (TextUtils.equals(id, contentBean.getId() + "")) {
                                contentBean.setCheck(true);
                                break;
                            }
                        }
                    }
                }
            }


            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            skuRv.setLayoutManager(layoutManager);
            adapter = new GoodsDetailSkuAdapter(skuHashMap, detailResult, new GoodsDetailSkuAdapter.OnSkuItemClick() {
                @Override
                public void onSkuClick(GoodsDetailResult.SkuBean.ContentBean contentBean) {
                    // Taps on options without stock do nothing.
                    if (!contentBean.isHaveStock())
                        return;
                    // Tapping a checked option unchecks it and resets the count, but currentSku
                    // and the header keep their values.
                    if (contentBean.isCheck()) {
                        buyNum = 1;
                        numTv.setText(buyNum + "");
                        contentBean.setCheck(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Radio-style choice: finds the group that holds the tapped option and
                        // clears all of that group's options before checking the tapped one.
                        for (GoodsDetailResult.SkuBean skuBean : detailResult.getSku()) {
                            for (GoodsDetailResult.SkuBean.ContentBean c : skuBean.getContent()) {
                                if (c.getId() == contentBean.getId()) {
                                    for (GoodsDetailResult.SkuBean.ContentBean content : skuBean.getContent()) {
                                        content.setCheck(false);
                                    }
                                    break;
                                }
                            }
                        }
                        contentBean.setCheck(true);
                        adapter.notifyDataSetChanged();
                        buyNum = 1;
                        numTv.setText(buyNum + "");
                        // If the checked options match no price entry, for example while a group
                        // is still unchosen, currentSku and the header keep the previous entry.
                        GoodsDetailResult.SkuPriceBean skuPriceBean = getCurrentSku();
                        if (skuPriceBean != null) {
                            currentSku = skuPriceBean;
                            updateUi(currentSku);
                        }

                    }


                }
            });
            skuRv.setAdapter(adapter);
            adapter.setNewInstance(detailResult.getSku());
        }
    }

    /**
     * Joins the first checked id of each group, in group order and each followed by a comma, and
     * compares the result with each entry's ids joined the same way. Order matters: checked 1 then
     * 3 gives "1,3,", which never equals [3,1]. Ids 1 and 23 give "1,23,", which equals [1,23]
     * but not [12,3]. Returns null when nothing matches.
     */
    private GoodsDetailResult.SkuPriceBean getCurrentSku() {
        StringBuffer sb = new StringBuffer();
        for (GoodsDetailResult.SkuBean skuBean : adapter.getData()) {
            for (GoodsDetailResult.SkuBean.ContentBean contentBean : skuBean.getContent()) {
                if (contentBean.isCheck()) {
                    sb.append(contentBean.getId() + ",");
                    break;
                }
            }
        }
        for (GoodsDetailResult.SkuPriceBean skuPriceBean : detailResult.getSku_price()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : skuPriceBean.getGoods_sku_id_arr()) {
                stringBuffer.append(s).append(",");
            }
            if (TextUtils.equals(sb.toString(), stringBuffer.toString())) {
                return skuPriceBean;
            }
        }
        return null;
    }

    /**
     * Fills the header from one price entry: stock, price, coin line and image.
     */
    private void updateUi(GoodsDetailResult.SkuPriceBean skuPriceBean) {
        stockTv.setText("库存" + skuPriceBean.getStock() + "件");
        moneyTv.setText("¥ " + skuPriceBean.getPrice());
        moneyTv.setVisibility(View.VISIBLE);
        chaobiTv.setVisibility(View.VISIBLE);
        // Pay type "2" takes precedence over "3": with both present, the chip count and chip name
        // are shown. With neither, the coin line is set to empty text. With no pay types at all,
        // the line stays visible with its previous text.
        if (null != detailResult.getPay_type_ids()) {
            String chaobiStr = "";
            if (detailResult.getPay_type_ids().contains("2")) {
                chaobiStr = skuPriceBean.getChip_num() + detailResult.getChip_name();
            } else if (detailResult.getPay_type_ids().contains("3")) {
                chaobiStr = skuPriceBean.getTidal_coin() + "潮币";
            }
            chaobiTv.setText(chaobiStr);
        }
        // Falls back to the goods' main image when the entry has none.
        if (!TextUtils.isEmpty(skuPriceBean.getImage())) {
            GlideUtil.loadImg(getContext(), skuPriceBean.getImage(), goodsImg);
        } else {
            GlideUtil.loadImg(getContext(), detailResult.getImage(), goodsImg);
        }
    }

    @OnClick({R.id.close_img, R.id.jia_tv, R.id.jian_tv, R.id.buy_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.jia_tv:
                if (currentSku != null) {
                    // Caps the count at the entry's stock: with stock 3 the count goes 1, 2, 3 and
                    // then stays. With no current entry the tap does nothing.
                    if (buyNum < currentSku.getStock()) {
                        numTv.setText((++buyNum) + "");
                    }
                }
                break;
            case R.id.jian_tv:
                // The count never drops below 1.
                if (buyNum <= 1) {
                    return;
                }
                --buyNum;
                numTv.setText(buyNum + "");
                break;
            case R.id.buy_tv:
                // Works out the entry again from the checked options rather than using currentSku,
                // so buying with an incomplete or unmatched choice shows a toast and keeps the
                // dialog open.
                GoodsDetailResult.SkuPriceBean skuPriceBean = getCurrentSku();
                if (null == skuPriceBean) {
                    ToastUtil.makeText(getContext(), "请选择规格").show();
                    return;
                }
                currentSku = skuPriceBean;
                if (onBuyClickListener != null) {
                    onBuyClickListener.onBuyClick(skuPriceBean, buyNum, type);
                }
                // The dialog closes only after the listener has run.
                dismiss();
                break;
        }
    }

    /**
     * Returns the last entry shown or bought, which stays readable after the dialog closes.
     */
    public GoodsDetailResult.SkuPriceBean getCurrentSkuData() {
        return currentSku;
    }

    /**
     * Callback for the buy button. It receives the matched entry, the count and the type given to
     * the constructor.
     */
    public interface OnBuyClickListener {
        void onBuyClick(GoodsDetailResult.SkuPriceBean skuPriceBean, int buyNum, int type);
    }
}
