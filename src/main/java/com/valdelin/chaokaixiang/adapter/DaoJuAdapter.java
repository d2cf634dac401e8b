/*
 * Binds StockBean.DataBean items to item_daoju rows with image, name and quantity. LoadMoreModule
 * lets the BaseQuickAdapter library's load-more support page this list.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.StockBean;

public class DaoJuAdapter extends BaseQuickAdapter<StockBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public DaoJuAdapter() {
        super(R.layout.item_daoju);
    }

    @Override
    protected void convert(BaseViewHolder holder, StockBean.DataBean item) {
        GlideUtil.loadImg(getContext(), item.getThing_image(), holder.getView(R.id.goods_img));
        // Quantity is prefixed with x, so a num of 5 shows x5.
        holder.setText(R.id.goods_name_tv, item.getThing_name())
                .setText(R.id.goods_num_tv, "x" + item.getNum());
    }
}
