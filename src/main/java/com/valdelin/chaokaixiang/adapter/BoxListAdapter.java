/*
 * Binds BoxListBean items to item_box rows showing the logo image, name and price per box.
 * LoadMoreModule lets the library's load-more support page the list.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.BoxListBean;

public class BoxListAdapter extends BaseQuickAdapter<BoxListBean, BaseViewHolder> implements LoadMoreModule {
    public BoxListAdapter() {
        super(R.layout.item_box);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxListBean item) {
        GlideUtil.loadImg(getContext(), item.getLogo_img(), holder.getView(R.id.goods_img));
        holder.setText(R.id.goods_name_tv, item.getName());
        // The price is printed as given with a 元/个 suffix, for example 39 shows 39元/个.
        holder.setText(R.id.goods_price_tv, item.getBox_price() + "元/个");
    }
}
