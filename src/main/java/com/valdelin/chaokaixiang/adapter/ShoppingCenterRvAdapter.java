/*
 * Binds second-level shop categories to item_shopping_center_rv rows, each showing a rounded icon
 * loaded from the category image together with the category name.
 */
package com.valdelin.chaokaixiang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.ShopCategoryResult;

public class ShoppingCenterRvAdapter extends BaseQuickAdapter<ShopCategoryResult.SecondClassDataBean, BaseViewHolder> {

    public ShoppingCenterRvAdapter() {
        super(R.layout.item_shopping_center_rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ShopCategoryResult.SecondClassDataBean item) {
        GlideUtil.loadRoundImage(
                getContext(),
                item.getImage(),
                baseViewHolder.getView(R.id.icon_img)
        );
        baseViewHolder.setText(R.id.icon_tv, item.getName());
    }
}
