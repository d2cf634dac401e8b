package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

/**
 * Binds ChaopianSaleAndBuyActivity's views from source and sends clicks on 2 of them to
 * target.onClick. An instance can be unbound only once.
 */
public class ChaopianSaleAndBuyActivity_ViewBinding implements Unbinder {
  private ChaopianSaleAndBuyActivity target;

  private View btn1View;

  private View btn2View;

  public ChaopianSaleAndBuyActivity_ViewBinding(ChaopianSaleAndBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChaopianSaleAndBuyActivity_ViewBinding(final ChaopianSaleAndBuyActivity target, View source) {
    this.target = target;

    View view;
    target.priceHintTv = Utils.findRequiredViewAsType(source, R.id.price_hint_tv, "field 'priceHintTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", StateButton.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", StateButton.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChaopianSaleAndBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceHintTv = null;
    target.priceTv = null;
    target.hintTv = null;
    target.btn1 = null;
    target.btn2 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
