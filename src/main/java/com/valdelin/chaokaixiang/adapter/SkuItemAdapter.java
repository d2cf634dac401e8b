/*
 * Renders one option chip of a product's SKU picker and marks whether the option can still be
 * chosen. convert calls haveStock to set a stock flag on the item, then picks one of three styles,
 * with the checked state winning over stock. With several option groups the flag comes from the
 * options checked in other groups, looked up in skuHashMap; with one group it comes from the
 * sku_price stock.
 */
package com.valdelin.chaokaixiang.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.GoodsDetailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SkuItemAdapter extends BaseQuickAdapter<GoodsDetailResult.SkuBean.ContentBean, BaseViewHolder> {

    private HashMap<String, Set<String>> skuHashMap;
    GoodsDetailResult detailResult;

    public SkuItemAdapter(HashMap<String, Set<String>> hashMap, GoodsDetailResult detailResult) {
        super(R.layout.item_sku_item);
        this.skuHashMap = hashMap;
        this.detailResult = detailResult;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailResult.SkuBean.ContentBean item) {
        TextView tv = helper.getView(R.id.sku_item_tv);
        tv.setText(item.getName());

        // haveStock writes the flag onto this same bound item and returns it.
        item = haveStock(item);
        if (item.isCheck()) { //已经选中
            tv.setBackgroundResource(R.drawable.sku_check);
            tv.setTextColor(Color.parseColor("#FF45CCEF"));
        } else {
            if (!item.isHaveStock()){
                tv.setBackgroundResource(R.drawable.sku_not_click);
                tv.setTextColor(Color.parseColor("#FF9B9B9B"));
            }else {
                tv.setBackgroundResource(R.drawable.sku_uncheck);
                tv.setTextColor(Color.parseColor("#FF4A4A4A"));
            }
        }

    }


    private GoodsDetailResult.SkuBean.ContentBean haveStock(GoodsDetailResult.SkuBean.ContentBean item) {
        item.setHaveStock(true);

        // Example: option 12 is checked in another group and skuHashMap maps "12" to {"30","31"},
        // so option 31 stays available and option 32 is marked out.
        List<Set<String>> needJudge = new ArrayList<>();

        if (detailResult.getSku().size()>1) {

            // 遍历选中的
            for (GoodsDetailResult.SkuBean sku : detailResult.getSku()) {

                for (GoodsDetailResult.SkuBean.ContentBean c : sku.getContent()) {
                    // A group is scanned only up to the first entry sharing the item's pid, so
                    // checked entries after it are not collected.
                    if (item.getPid() == c.getPid()) {
                        break;
                    }
                    if (c.isCheck()) {
                        needJudge.add(skuHashMap.get("" + c.getId()));
                    }
                }

            }

            for (Set set : needJudge) {
                if (!set.contains("" + item.getId())) {
                    item.setHaveStock(false);
                    break;
                }
            }

            return item;
        }else {
            // Starts unavailable; a sku_price entry whose goods_sku_ids text equals this id and
            // whose stock is above zero makes it available.
            item.setHaveStock(false);

            for (GoodsDetailResult.SkuPriceBean bean : detailResult.getSku_price()) {
                if (bean.getGoods_sku_ids().equals(item.getId()+"") && bean.getStock()>0){
                    item.setHaveStock(true);
                }
            }

        }

        return item;
    }

}
