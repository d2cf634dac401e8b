/*
 * Binds BuyBoxSucActivity's annotated fields to views found under a root view, and routes taps on
 * open_tv and go_stock_tv to its onClick. The single-argument constructor uses the window's decor
 * view as that root. The two clickable views are kept in fields so that unbind can remove their
 * listeners and clear every bound field.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class BuyBoxSucActivity_ViewBinding implements Unbinder {
  private BuyBoxSucActivity target;

  private View openTvView;

  private View goStockTvView;

  public BuyBoxSucActivity_ViewBinding(BuyBoxSucActivity target) {
    // Binding here requires the content view to be set already, since the lookups run against the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyBoxSucActivity_ViewBinding(final BuyBoxSucActivity target, View source) {
    this.target = target;

    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the quoted description is what
    // ButterKnife reports if the id is not found.
    view = Utils.findRequiredView(source, R.id.open_tv, "field 'openTv' and method 'onClick'");
    target.openTv = Utils.castView(view, R.id.open_tv, "field 'openTv'", TextView.class);
    openTvView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_stock_tv, "field 'goStockTv' and method 'onClick'");
    target.goStockTv = Utils.castView(view, R.id.go_stock_tv, "field 'goStockTv'", TextView.class);
    goStockTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.openTypeTv = Utils.findRequiredViewAsType(source, R.id.open_type_tv, "field 'openTypeTv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyBoxSucActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyNumTv = null;
    target.openTv = null;
    target.goStockTv = null;
    target.openTypeTv = null;

    openTvView.setOnClickListener(null);
    openTvView = null;
    goStockTvView.setOnClickListener(null);
    goStockTvView = null;
  }
}
