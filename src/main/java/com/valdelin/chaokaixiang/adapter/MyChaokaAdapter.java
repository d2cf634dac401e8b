/*
 * Binds owned card stock entries to item_chaoka rows with an image, a name and a background that
 * reflects the synthesis flag.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.StockBean;

public class MyChaokaAdapter extends BaseQuickAdapter<StockBean.DataBean,BaseViewHolder> {

    public MyChaokaAdapter() {
        super(R.layout.item_chaoka);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StockBean.DataBean dataBean) {
        GlideUtil.loadImg(getContext(),dataBean.getThing_image(),baseViewHolder.getView(R.id.chaoka_img));
        // is_synthesis equal to 1 selects bg_chaoka1; any other value, such as 0 or 2, falls back
        // to bg_chaoka2.
        baseViewHolder.setText(R.id.chaoka_name_tv,dataBean.getThing_name())
                .setBackgroundResource(R.id.main_con,dataBean.getIs_synthesis()==1?R.mipmap.bg_chaoka1:R.mipmap.bg_chaoka2);
    }
}
