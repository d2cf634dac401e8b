/*
 * ButterKnife binding for MyStockFragment4. The constructor looks up the list and the
 * SwipeRefreshLayout in the inflated view by id and assigns them to the fragment's fields; unbind
 * clears those fields again.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class MyStockFragment4_ViewBinding implements Unbinder {
  private MyStockFragment4 target;

  public MyStockFragment4_ViewBinding(MyStockFragment4 target, View source) {
    this.target = target;

    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyStockFragment4 target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
