/*
 * Shows each search-history string as the text of item_btn in an item_search_history row.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valdelin.chaokaixiang.R;

public class HistoryItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HistoryItemAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_btn, item);
    }
}
