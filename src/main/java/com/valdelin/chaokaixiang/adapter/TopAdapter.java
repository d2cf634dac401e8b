/*
 * Binds rate rows: each row loads the item image into lable_img, shows the name, and appends a
 * percent sign to the rate, so a rate of 5 displays "5%". The adapter keeps no state beyond the
 * list library's data.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.BoxInfoListResult;

public class TopAdapter extends BaseQuickAdapter<BoxInfoListResult.RateDataBean, BaseViewHolder> {

    public TopAdapter() {
        super(R.layout.item_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxInfoListResult.RateDataBean item) {
        GlideUtil.loadImg(getContext(), item.getImage(), helper.getView(R.id.lable_img));
        helper.setText(R.id.lable_name_tv, item.getName())
                .setText(R.id.lable_rate_tv, item.getRate() + "%"
                );
    }
}
