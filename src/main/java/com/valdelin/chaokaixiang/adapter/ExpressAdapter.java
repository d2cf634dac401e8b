/*
 * Binds OrderDetailResult.ExpressBean entries to item_express timeline rows with content text and
 * change time.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.OrderDetailResult;

public class ExpressAdapter extends BaseQuickAdapter<OrderDetailResult.ExpressBean, BaseViewHolder> {
    public ExpressAdapter() {
        super(R.layout.item_express);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetailResult.ExpressBean expressBean) {
        // The row at layout position 0 hides the top connecting line and gets the red_blue dot;
        // every later row keeps the line and gets red_gray.
        holder.setText(R.id.express_tv, expressBean.getContent())
                .setText(R.id.express_time_tv, expressBean.getChangedate())
                .setGone(R.id.top_line, holder.getLayoutPosition() == 0)
                .setBackgroundResource(R.id.circle_view, holder.getLayoutPosition() == 0 ? R.drawable.red_blue : R.drawable.red_gray);
    }
}
