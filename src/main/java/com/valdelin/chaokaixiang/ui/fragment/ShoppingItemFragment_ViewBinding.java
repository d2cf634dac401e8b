/*
 * Binds ShoppingItemFragment's two ButterKnife view fields from the root view and clears them on
 * unbind.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class ShoppingItemFragment_ViewBinding implements Unbinder {
  private ShoppingItemFragment target;

  public ShoppingItemFragment_ViewBinding(ShoppingItemFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or it has another type. The quoted field name goes into that
    // error message.
    target.shoppingRv = Utils.findRequiredViewAsType(source, R.id.shopping_rv, "field 'shoppingRv'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingItemFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingRv = null;
    target.refreshView = null;
  }
}
