/*
 * Binds StockBean.DataBean entries to item_daoju_choose rows with image, name and quantity, like
 * the other stock adapters but without LoadMoreModule.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.StockBean;

public class ChooseDaoJuAdapter extends BaseQuickAdapter<StockBean.DataBean, BaseViewHolder> {

    public ChooseDaoJuAdapter() {
        super(R.layout.item_daoju_choose);
    }

    @Override
    protected void convert(BaseViewHolder holder, StockBean.DataBean item) {
        GlideUtil.loadImg(getContext(), item.getThing_image(), holder.getView(R.id.goods_img));
        // Quantity is shown as x plus num, for example x2.
        holder.setText(R.id.goods_name_tv, item.getThing_name())
                .setText(R.id.goods_num_tv, "x" + item.getNum());
    }
}
