/*
 * Binds shop goods to item_shopping rows with a rounded image, a title, a ¥ price and an
 * alternate-price line derived from the accepted payment type ids, with load-more support.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.GoodsListResult;

public class ShoppingAdapter extends BaseQuickAdapter<GoodsListResult.DataBean, BaseViewHolder> implements LoadMoreModule {

    public ShoppingAdapter() {
        super(R.layout.item_shopping);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodsListResult.DataBean item) {
        GlideUtil.loadRoundImage(
                getContext(),
                item.getImage(),
                baseViewHolder.getView(R.id.shopping_img)
        );
        // Starts empty, so goods with no pay type ids, or with neither checked id, show a blank
        // alternate price.
        String chaobiText = "";
        if (item.getPay_type_ids() != null) {
            // Id "2" is checked first, so goods accepting both "2" and "3" show the chip amount
            // with its chip name and never the coin amount.
            if (item.getPay_type_ids().contains("2")) {
                chaobiText = item.getChip_num() + item.getChip_name();
            } else if (item.getPay_type_ids().contains("3")) {
                chaobiText = item.getTidal_coin() + "潮币";
            }
        }

        baseViewHolder
                .setText(R.id.shopping_name_tv, item.getTitle())
                .setText(R.id.price_tv, "¥ " + item.getPrice())
                .setText(R.id.chaobi_tv, chaobiText == null ? "" : chaobiText)
        ;
    }
}
