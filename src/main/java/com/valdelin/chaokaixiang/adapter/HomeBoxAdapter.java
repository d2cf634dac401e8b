/*
 * Binds BoxListBean items to item_box_list tabs, showing the name and a checked or unchecked style
 * from isCheck.
 */
package com.valdelin.chaokaixiang.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.BoxListBean;

public class HomeBoxAdapter extends BaseQuickAdapter<BoxListBean, BaseViewHolder> {
    public HomeBoxAdapter() {
        super(R.layout.item_box_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxListBean item) {
        TextView textView = holder.getView(R.id.item_tv);
        textView.setText(item.getName());
        // Checked uses the checked background with white text, unchecked the plain background with
        // dark text. Both branches set both values, so a recycled view never keeps another row's
        // style.
        if (item.isCheck()) {
            textView.setBackgroundResource(R.mipmap.home_box_list_bg_checked);
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            textView.setBackgroundResource(R.mipmap.home_box_list_bg);
            textView.setTextColor(Color.parseColor("#FF1C2223"));
        }
    }
}
