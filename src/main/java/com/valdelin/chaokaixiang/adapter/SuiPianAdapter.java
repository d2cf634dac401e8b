/*
 * Binds stock list rows: the item's thing name fills both the name and type labels, the count gets
 * an "x" prefix (a num of 3 shows "x3"), and GlideUtil loads the image into goods_img.
 * LoadMoreModule lets the list library's load-more paging attach to this adapter.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.StockBean;

public class SuiPianAdapter extends BaseQuickAdapter<StockBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public SuiPianAdapter() {
        super(R.layout.item_suipian);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockBean.DataBean item) {
        helper.setText(R.id.goods_name_tv, item.getThing_name())
                .setText(R.id.goods_num_tv, "x" + item.getNum())
                .setText(R.id.goods_type_tv, item.getThing_name()
                );

        GlideUtil.loadImg(getContext(), item.getThing_image(), helper.getView(R.id.goods_img));

    }
}
