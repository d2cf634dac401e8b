/*
 * Binds the list and the swipe layout of MyStockFragment1 from its inflated view, and clears both
 * on unbind.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class MyStockFragment1_ViewBinding implements Unbinder {
    private MyStockFragment1 target;

    @UiThread
    public MyStockFragment1_ViewBinding(MyStockFragment1 target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout lacks the view or the view has
        // another type.
        target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
        target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyStockFragment1 target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dataRv = null;
        target.smartRefreshView = null;
    }
}
