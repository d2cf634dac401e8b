/*
 * Two-level SKU picker. Each SkuBean row shows its attribute name above a nested flexbox
 * RecyclerView of its options. Those options are backed by a fresh SkuItemAdapter that receives
 * the shared skuHashMap and detailResult. A tap on an option looks up its ContentBean and passes
 * it up through OnSkuItemClick, so the owner decides how the selection changes.
 */
package com.valdelin.chaokaixiang.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.GoodsDetailResult;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashMap;
import java.util.Set;

public class GoodsDetailSkuAdapter extends BaseQuickAdapter<GoodsDetailResult.SkuBean, BaseViewHolder> {

    private OnSkuItemClick onSkuItemClick;
    private GoodsDetailResult detailResult;
    /**
     * Map from String keys to sets of Strings, supplied by the caller and handed as is to each
     * nested SkuItemAdapter.
     */
    private HashMap<String, Set<String>> skuHashMap;

    public GoodsDetailSkuAdapter(HashMap<String, Set<String>> skuHashMap, GoodsDetailResult detailResult, OnSkuItemClick onSkuItemClick) {
        super(R.layout.item_detail_sku);
        this.detailResult = detailResult;
        this.onSkuItemClick = onSkuItemClick;
        this.skuHashMap = skuHashMap;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsDetailResult.SkuBean skuBean) {
        holder.setText(R.id.sku_name_tv, skuBean.getName());
        RecyclerView recyclerView = holder.getView(R.id.sku_item_rv);
        // A new layout manager and inner adapter are built on each bind, rebinding of recycled
        // holders included, so the inner list always matches the current skuBean.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        SkuItemAdapter skuItemAdapter = new SkuItemAdapter(skuHashMap, detailResult);
        recyclerView.setAdapter(skuItemAdapter);
        skuItemAdapter.setNewInstance(skuBean.getContent());

        skuItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the option from the inner adapter, whose positions index
                // skuBean.getContent().
                GoodsDetailResult.SkuBean.ContentBean contentBean= skuItemAdapter.getItem(position);
                // Called without a null check, so the constructor's onSkuItemClick must not be
                // null.
                onSkuItemClick.onSkuClick(contentBean);
            }
        });
    }

    public interface OnSkuItemClick {
        void onSkuClick(GoodsDetailResult.SkuBean.ContentBean contentBean);
    }
}
