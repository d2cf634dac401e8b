/*
 * Connects a ChooseSkuDialog's views to its fields and forwards clicks on the close, plus, minus
 * and buy views to its onClick; unbind undoes both. ButterKnife.bind(this) in the dialog finds
 * this class and calls the one-argument constructor. That constructor searches the window's decor
 * view, so it must run after setContentView. The four clicked views are kept here so unbind can
 * remove their listeners.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class ChooseSkuDialog_ViewBinding implements Unbinder {
  private ChooseSkuDialog target;

  private View jiaView;
  private View jianView;
  private View buyView;
  private View closeView;

  public ChooseSkuDialog_ViewBinding(ChooseSkuDialog target) {
    // Searches the whole window content, so any view in the dialog's layout can be found by its
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSkuDialog_ViewBinding(final ChooseSkuDialog target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the layout lacks the id or the view
    // has a different type.
    target.skuHintTV = Utils.findRequiredViewAsType(source, R.id.sku_hint_tv, "field 'skuHintTV'", TextView.class);
    target.stockTv = Utils.findRequiredViewAsType(source, R.id.stock_tv, "field 'stockTv'", TextView.class);
    target.chaobiTv = Utils.findRequiredViewAsType(source, R.id.chaobi_tv, "field 'chaobiTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.skuRv = Utils.findRequiredViewAsType(source, R.id.sku_rv, "field 'skuRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.jia_tv, "field 'jiaTv' and method 'onClick'");
    target.jiaTv = Utils.castView(view, R.id.jia_tv, "field 'jiaTv'", TextView.class);
    jiaView = view;
    // The debouncing listener ignores a click that arrives before the main thread has moved past
    // the previous one. That limit is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian_tv, "field 'jianTv' and method 'onClick'");
    target.jianTv = Utils.castView(view, R.id.jian_tv, "field 'jianTv'", TextView.class);
    jianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'onClick'");
    target.buyTv = Utils.castView(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    // close_img has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSkuDialog target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skuHintTV = null;
    target.stockTv = null;
    target.chaobiTv = null;
    target.moneyTv = null;
    target.skuRv = null;
    target.jiaTv = null;
    target.numTv = null;
    target.jianTv = null;
    target.buyTv = null;
    target.goodsImg = null;

    // Removing the listeners means the views no longer hold the dialog through the anonymous
    // listener classes.
    jiaView.setOnClickListener(null);
    jiaView = null;
    jianView.setOnClickListener(null);
    jianView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
