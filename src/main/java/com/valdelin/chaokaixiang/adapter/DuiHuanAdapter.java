/*
 * Binds GoodsListResult.DataBean items to item_duihuan rows with image, title and tidal_coin
 * price.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.GoodsListResult;

public class DuiHuanAdapter extends BaseQuickAdapter<GoodsListResult.DataBean, BaseViewHolder> {
    public DuiHuanAdapter() {
        super(R.layout.item_duihuan);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsListResult.DataBean item) {
        GlideUtil.loadImg(getContext(), item.getImage(), holder.getView(R.id.goods_img));
        // Adding "" turns tidal_coin into text with no unit or number formatting.
        holder.setText(R.id.goods_name_tv, item.getTitle())
                .setText(R.id.goods_price_tv, item.getTidal_coin() + "");
    }
}
