/*
 * Binds favourite entries to item_my_focus rows using the nested goods object, with load-more
 * support.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.FavoriteListResult;

public class MyFocusAdapter extends BaseQuickAdapter<FavoriteListResult.DataBean, BaseViewHolder> implements LoadMoreModule {

    public MyFocusAdapter() {
        super(R.layout.item_my_focus);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FavoriteListResult.DataBean item) {
        // Every field is read through getGoods(), so each favourite is expected to carry a goods
        // object.
        GlideUtil.loadImg(
                getContext(),
                item.getGoods().getImage(),
                baseViewHolder.getView(R.id.goods_img)
        );
        // The sold-out overlay stays hidden while deletetime is null and becomes visible once the
        // goods has a delete time.
        baseViewHolder
                .setText(R.id.goods_name_tv, item.getGoods().getTitle())
                .setGone(R.id.sale_out_con, item.getGoods().getDeletetime() == null);
    }
}
