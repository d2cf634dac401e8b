/*
 * Binds paged goods entries to item_kedui_goods rows with an image, a title, a ¥ price and a card
 * count. Implementing LoadMoreModule enables BaseQuickAdapter's load-more support, so callers can
 * append further pages.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.GoodsListResult;

public class KeduiGoodsAdapter extends BaseQuickAdapter<GoodsListResult.DataBean, BaseViewHolder> implements LoadMoreModule {

    public KeduiGoodsAdapter() {
        super(R.layout.item_kedui_goods);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodsListResult.DataBean dataBean) {
        GlideUtil.loadImg(
                getContext(),
                dataBean.getImage(),
                baseViewHolder.getView(R.id.goods_img)
        );
        // Price and card count are plain string concatenations, so a null value would appear as
        // the text "null".
        baseViewHolder
                .setText(R.id.goods_price_tv, "¥" + dataBean.getPrice())
                .setText(R.id.goods_name_tv, dataBean.getTitle())
                .setText(R.id.goods_cuipian_tv, dataBean.getChip_num() + "潮卡")
        ;
    }
}
