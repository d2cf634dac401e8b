/*
 * Lists the goods obtained from opening several boxes, each row showing the goods name and its
 * image loaded through GlideUtil's rounded loader.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.OpenManyBoxResult;

public class OpenResultAdapter extends BaseQuickAdapter<OpenManyBoxResult.GoodsDataBean, BaseViewHolder> {
    public OpenResultAdapter() {
        super(R.layout.item_open_many_result);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, OpenManyBoxResult.GoodsDataBean goodsDataBean) {
        GlideUtil.loadRoundImage(getContext(), goodsDataBean.getImage(), baseViewHolder.getView(R.id.goods_img));
        baseViewHolder.setText(R.id.goods_name_tv, goodsDataBean.getName());
    }
}
