/*
 * Looks up the eight views that AllGoodsActivity declares with BindView onto its fields, and wires
 * the buy_con container to the activity's no-argument onClick. All lookups run once, in the
 * constructor. unbind nulls the fields, detaches the one listener and may be called only once.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class AllGoodsActivity_ViewBinding implements Unbinder {
    private AllGoodsActivity target;

    /**
     * Holds the clickable container so unbind can remove its listener after the target's field has
     * been nulled.
     */
    private View view7f0800a2;

    public AllGoodsActivity_ViewBinding(AllGoodsActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AllGoodsActivity_ViewBinding(final AllGoodsActivity target, View source) {
        this.target = target;

        target.topRv = Utils.findRequiredViewAsType(source, R.id.top_rv, "field 'topRv'", RecyclerView.class);
        target.goodsListRv = Utils.findRequiredViewAsType(source, R.id.goods_list_rv, "field 'goodsListRv'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", TextView.class);
        target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
        // Throws if buy_con is absent; the description string only appears in that error message.
        View view = Utils.findRequiredView(source, R.id.buy_con, "field 'buyCon' and method 'onClick'");
        target.buyCon = Utils.castView(view, R.id.buy_con, "field 'buyCon'", ConstraintLayout.class);
        view7f0800a2 = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not start two
        // purchases or openings in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no view argument because this is the only view bound to it.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AllGoodsActivity target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topRv = null;
        target.goodsListRv = null;
        target.refreshView = null;
        target.priceTv = null;
        target.buyBtn = null;
        target.bottomLin = null;
        target.numberTv = null;
        target.buyCon = null;

        // Detaching the listener drops its hold on the activity, which it reaches through the
        // captured final target.
        view7f0800a2.setOnClickListener(null);
        view7f0800a2 = null;
    }
}
