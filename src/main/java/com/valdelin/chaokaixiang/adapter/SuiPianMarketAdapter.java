/*
 * Binds market rows: GlideUtil loads the image, the name goes into goods_name_tv, my_ship is
 * turned into text for my_num_tv, and tidal_coin gets the 潮币 suffix, so 25 shows as "25潮币".
 * LoadMoreModule lets the list library's load-more paging attach to this adapter.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.ChaokaResult;

public class SuiPianMarketAdapter extends BaseQuickAdapter<ChaokaResult.RowsBean, BaseViewHolder> implements LoadMoreModule {

    public SuiPianMarketAdapter() {
        super(R.layout.item_suipian_market);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChaokaResult.RowsBean item) {
        GlideUtil.loadImg(getContext(), item.getImage(), helper.getView(R.id.goods_img));
        helper.setText(R.id.goods_name_tv, item.getName())
                .setText(R.id.my_num_tv, item.getMy_ship() + "")
                .setText(R.id.price_tv, item.getTidal_coin() + "潮币");
    }
}
