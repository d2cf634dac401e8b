/*
 * Binds BoxInfoListResult.DataBean items to item_box_info rows with goods image, level label
 * image, name and price. LoadMoreModule lets the BaseQuickAdapter library's load-more support page
 * this list.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.BoxInfoListResult;

public class AllGoodsAdapter extends BaseQuickAdapter<BoxInfoListResult.DataBean, BaseViewHolder> implements LoadMoreModule {
    public AllGoodsAdapter() {
        super(R.layout.item_box_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxInfoListResult.DataBean item) {
        GlideUtil.loadImg(getContext(), item.getImage(), holder.getView(R.id.goods_img));
        GlideUtil.loadImg(getContext(), item.getLabel_image(), holder.getView(R.id.level_img));
        // A null price shows ¥0.00; any other value gets a ¥ prefix as given, so 12.5 shows ¥12.5
        // and is not padded to two decimals.
        holder.setText(R.id.name_tv, item.getName())
                .setText(R.id.price_tv, item.getPrice() == null ? "¥0.00" : "¥" + item.getPrice());
    }
}
