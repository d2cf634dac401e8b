/*
 * Binds message entries to item_message rows, switching between a text-only layout and a
 * goods-card layout according to the message's class type.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.MessageListResult;

public class MessageAdapter extends BaseQuickAdapter<MessageListResult.DataBean, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageListResult.DataBean dataBean) {
        // Type 0 shows content_tv and hides goods_view; any other value does the reverse. Both
        // branches set both views, so a recycled row never keeps the previous message's
        // visibility.
        if (dataBean.getClass_type() == 0) {
            baseViewHolder.setGone(R.id.content_tv, false);
            baseViewHolder.setGone(R.id.goods_view, true);
        } else {
            baseViewHolder.setGone(R.id.content_tv, true);
            baseViewHolder.setGone(R.id.goods_view, false);
        }
        // The subtitle is written to both title1_tv and content_tv, so it appears whichever layout
        // is visible. createtime is shown exactly as delivered, with no formatting.
        baseViewHolder.setText(R.id.title_tv, dataBean.getTitle())
                .setText(R.id.date_tv, dataBean.getCreatetime())
                .setText(R.id.title1_tv, dataBean.getSubtitle())
                .setText(R.id.content_tv, dataBean.getSubtitle())
        ;
        // The image is loaded for every message, regardless of class type.
        GlideUtil.loadImg(getContext(), dataBean.getImage(), baseViewHolder.getView(R.id.goods_img));
    }
}
