/*
 * Binds DuiHuanListActivity's list and swipe-refresh layout by id under a root view, defaulting to
 * the window's decor view.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class DuiHuanListActivity_ViewBinding implements Unbinder {
  private DuiHuanListActivity target;

  public DuiHuanListActivity_ViewBinding(DuiHuanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DuiHuanListActivity_ViewBinding(DuiHuanListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type.
    target.goodsListRv = Utils.findRequiredViewAsType(source, R.id.goods_list_rv, "field 'goodsListRv'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DuiHuanListActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsListRv = null;
    target.refreshView = null;
  }
}
