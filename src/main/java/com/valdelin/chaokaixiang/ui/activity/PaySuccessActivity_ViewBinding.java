/*
 * Binds the pay-success screen's views into PaySuccessActivity fields and sends taps on the
 * look-order and buy text views to its onClick. The constructor looks up each required view under
 * the source view, or under the window's decor view when no source is given. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears every bound field and
 * listener, and it may run only once.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call sees null and throws.
   */
  private PaySuccessActivity target;

  private View lookOrderView;

  private View buyView;

  /**
   * Uses the activity's decor view as the root, so the content view must already be set or the
   * required lookups fail.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    target.addNameTv = Utils.findRequiredViewAsType(source, R.id.add_name_tv, "field 'addNameTv'", TextView.class);
    target.addMobileTv = Utils.findRequiredViewAsType(source, R.id.add_mobile_tv, "field 'addMobileTv'", TextView.class);
    target.addAddTv = Utils.findRequiredViewAsType(source, R.id.add_add_tv, "field 'addAddTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.look_order_tv, "field 'lookOrderTv' and method 'onClick'");
    target.lookOrderTv = Utils.castView(view, R.id.look_order_tv, "field 'lookOrderTv'", TextView.class);
    lookOrderView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // step has been posted back, so a rapid double tap reaches onClick once.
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
    target.goodsListRv = Utils.findRequiredViewAsType(source, R.id.goods_list_rv, "field 'goodsListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addNameTv = null;
    target.addMobileTv = null;
    target.addAddTv = null;
    target.payTypeTv = null;
    target.payMoneyTv = null;
    target.lookOrderTv = null;
    target.buyTv = null;
    target.goodsListRv = null;

    // Listeners are removed through the saved views because the activity's own fields were already
    // nulled just above.
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
