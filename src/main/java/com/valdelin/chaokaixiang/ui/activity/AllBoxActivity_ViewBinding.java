/*
 * Looks up the grid list and the refresh layout by id onto the activity's fields at construction,
 * and unbind nulls them again. With no click handlers bound, unbind has only fields to clear.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class AllBoxActivity_ViewBinding implements Unbinder {
    private AllBoxActivity target;

    public AllBoxActivity_ViewBinding(AllBoxActivity target) {
        // Uses the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AllBoxActivity_ViewBinding(AllBoxActivity target, View source) {
        this.target = target;

        target.goodsListRv = Utils.findRequiredViewAsType(source, R.id.goods_list_rv, "field 'goodsListRv'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AllBoxActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsListRv = null;
        target.refreshView = null;
    }
}
