/*
 * Connects MoneyPayBoxActivity's annotated fields to views found in the layout, and sends clicks
 * on the three payment rows and the pay button to target.onClick. Each listener is a
 * DebouncingOnClickListener, which drops a click that arrives too soon after another. The four
 * clicked views are kept so that unbind can detach their listeners and clear every field it set.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class MoneyPayBoxActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MoneyPayBoxActivity target;

  private View wechatConClickView;
  private View aliConClickView;
  private View shanfuConClickView;
  private View payBtnClickView;

  @UiThread
  public MoneyPayBoxActivity_ViewBinding(MoneyPayBoxActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyPayBoxActivity_ViewBinding(final MoneyPayBoxActivity target, View source) {
    this.target = target;

    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.wechatCheckBox = Utils.findRequiredViewAsType(source, R.id.wechat_check_box, "field 'wechatCheckBox'", CheckBox.class);
    View view;
    // Each row view is fetched once and used both as the field's value and as the click target, so
    // the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.wechat_con, "field 'wechatCon' and method 'onClick'");
    target.wechatCon = Utils.castView(view, R.id.wechat_con, "field 'wechatCon'", ConstraintLayout.class);
    wechatConClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aliCheckBox = Utils.findRequiredViewAsType(source, R.id.ali_check_box, "field 'aliCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ali_con, "field 'aliCon' and method 'onClick'");
    target.aliCon = Utils.castView(view, R.id.ali_con, "field 'aliCon'", ConstraintLayout.class);
    aliConClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shanfuCheckBox = Utils.findRequiredViewAsType(source, R.id.shanfu_check_box, "field 'shanfuCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.shanfu_con, "field 'shanfuCon' and method 'onClick'");
    target.shanfuCon = Utils.castView(view, R.id.shanfu_con, "field 'shanfuCon'", ConstraintLayout.class);
    shanfuConClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    // pay_btn has no field in the activity; it is only looked up to attach the click listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    payBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPayBoxActivity target = this.target;
    // Calling unbind twice throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTimeTv = null;
    target.wechatCheckBox = null;
    target.wechatCon = null;
    target.aliCheckBox = null;
    target.aliCon = null;
    target.shanfuCheckBox = null;
    target.shanfuCon = null;
    target.payMoneyTv = null;

    // Listeners are removed so the views no longer hold listeners that call back into the
    // activity.
    wechatConClickView.setOnClickListener(null);
    wechatConClickView = null;
    aliConClickView.setOnClickListener(null);
    aliConClickView = null;
    shanfuConClickView.setOnClickListener(null);
    shanfuConClickView = null;
    payBtnClickView.setOnClickListener(null);
    payBtnClickView = null;
  }
}
