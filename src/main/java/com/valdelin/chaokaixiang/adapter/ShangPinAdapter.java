/*
 * Binds stock entries to item_shangpin rows with a name, spec, quantity and image, with load-more
 * support.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.StockBean;

public class ShangPinAdapter extends BaseQuickAdapter<StockBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public ShangPinAdapter() {
        super(R.layout.item_shangpin);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StockBean.DataBean item) {
        // A null spec name becomes an empty string so no "null" text appears. The quantity is
        // prefixed with "x", so 3 shows as "x3".
        baseViewHolder
                .setText(R.id.goods_name_tv, item.getThing_name())
                .setText(R.id.goods_type_tv, item.getSpec_name() == null ? "" : item.getSpec_name())
                .setText(R.id.goods_num_tv, "x" + item.getNum())
        ;
        GlideUtil.loadImg(getContext(),item.getThing_image(),baseViewHolder.getView(R.id.goods_img));
    }
}
