/*
 * Binds orders to item_order rows. The first line item supplies the image, title, SKU, price and
 * count, and the order's status code then decides whether the pay group and action button are
 * shown and how the status badge looks. updatePayPrice formats the paid total with a unit chosen
 * by pay type. updateBtn restyles the status StateButton, giving it one colour for both normal and
 * pressed states so the badge does not change on touch.
 */
package com.valdelin.chaokaixiang.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.DateUtils;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.SizeUtil;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.OrderListResult;

public class OrderItemAdapter extends BaseQuickAdapter<OrderListResult.DataBean, BaseViewHolder> implements LoadMoreModule {

    public OrderItemAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, OrderListResult.DataBean item) {
        StateButton stateBtn = baseViewHolder.getView(R.id.order_state_sbt);
        StateButton handleBtn = baseViewHolder.getView(R.id.order_handle_sbt);
        Group payGroup = baseViewHolder.getView(R.id.pay_group);
        TextView payPriceTv = baseViewHolder.getView(R.id.goods_pay_tv);
        // Only the first line item is shown. With a null or empty item list, every goods text is
        // set to an empty string and the image loader receives "".
        OrderListResult.DataBean.ItemBean bean = null;
        if (item.getItem() != null && !item.getItem().isEmpty()) {
            bean = item.getItem().get(0);
        }
        GlideUtil.loadImg(getContext(), bean == null ? "" : bean.getGoods_image(), baseViewHolder.getView(R.id.goods_img));
        // createtime is treated as seconds and multiplied by 1000L before formatting.
        baseViewHolder
                .setText(R.id.order_time_tv, "下单时间：" + DateUtils.formatBymills(item.getCreatetime() * 1000L, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.goods_name_tv, bean == null ? "" : bean.getGoods_title())
                .setText(R.id.goods_sku_tv, bean == null ? "" : bean.getGoods_sku_text())
                .setText(R.id.goods_price_tv, bean == null ? "" : "¥" + bean.getGoods_price())
                .setText(R.id.goods_num_hint_tv, bean == null ? "" : "共" + bean.getGoods_num() + "件商品");
        // Unpaid orders hide the paid amount and offer payment. Orders awaiting shipment show the
        // amount with no action. Orders awaiting receipt, and finished orders, show the amount
        // plus a confirm or buy-again action. Cancelled and invalid orders share the delete action
        // and one badge. Codes outside these cases leave the badge, button and pay group
        // untouched.
        switch (item.getStatus_code()) {
            case "nopay":
                payGroup.setVisibility(View.GONE);
                handleBtn.setVisibility(View.VISIBLE);
                handleBtn.setText("去支付");
                updateBtn(stateBtn, "待支付", "#5005D5C0", "#59E3D5", 1, "#59E3D5");
                break;
            case "nosend":
                // The price text is refreshed only in the branches that make the pay group
                // visible; the nopay, cancel and invalid branches hide the group instead.
                updatePayPrice(item, payPriceTv);
                payGroup.setVisibility(View.VISIBLE);
                handleBtn.setVisibility(View.GONE);
                updateBtn(stateBtn, "待发货", "#1AFFA156", "#FFFFA75F", 1, "#FFFF953C");
                break;
            case "noget":
                updatePayPrice(item, payPriceTv);
                payGroup.setVisibility(View.VISIBLE);
                handleBtn.setVisibility(View.VISIBLE);
                handleBtn.setText("确认收货");
                updateBtn(stateBtn, "待收货", "#1A3FC337", "#FF3FC337", 1, "#FF3FC337");
                break;
            case "finish":
                updatePayPrice(item, payPriceTv);
                payGroup.setVisibility(View.VISIBLE);
                handleBtn.setVisibility(View.VISIBLE);
                handleBtn.setText("再次购买");
                updateBtn(stateBtn, "已完成", "#1A3D96F6", "#FF3D96F6", 1, "#FF3D96F6");
                break;
            case "cancel":
            case "invalid":
                payGroup.setVisibility(View.GONE);
                handleBtn.setVisibility(View.VISIBLE);
                handleBtn.setText("删除订单");
                updateBtn(stateBtn, "已取消", "#1A797979", "#FF838383", 1, "#FF838383");
                break;
            default:
                break;
        }
    }

    /**
     * Picks the currency unit from pay_type. Chip totals end in one unit and wallet totals in
     * another, the three external payment channels get a ¥ prefix, and an empty or nopay type
     * shows a fixed zero amount. Any other pay type leaves the text view unchanged.
     */
    private void updatePayPrice(OrderListResult.DataBean item, TextView tv) {
        switch (item.getPay_type()) {
            case "chip":
                tv.setText(item.getTotal_fee() + "潮卡");
                break;
            case "wallet":
                tv.setText(item.getTotal_fee() + "潮币");
                break;
            case "alipay":
            case "wechat":
            case "cloudpay":
                tv.setText("¥" + item.getTotal_fee());
                break;
            case "":
            case "nopay":
                tv.setText("0潮币");
                break;
        }
    }

    /**
     * Colour strings go through Color.parseColor, which accepts #RRGGBB or #AARRGGBB, so
     * eight-digit values such as "#1AFFA156" carry a leading alpha byte. Only the normal stroke
     * width and colour are set. The stroke is given in dp and passed through SizeUtil.dp2px.
     */
    private void updateBtn(StateButton stateButton, String text, String bgColor, String tvColor, int stroke, String strokeColor) {
        stateButton.setText(text);
        stateButton.setNormalBackgroundColor(Color.parseColor(bgColor));
        stateButton.setPressedBackgroundColor(Color.parseColor(bgColor));
        stateButton.setNormalTextColor(Color.parseColor(tvColor));
        stateButton.setPressedTextColor(Color.parseColor(tvColor));
        stateButton.setNormalStrokeWidth(SizeUtil.dp2px(stroke));
        stateButton.setNormalStrokeColor(Color.parseColor(strokeColor));
    }
}
