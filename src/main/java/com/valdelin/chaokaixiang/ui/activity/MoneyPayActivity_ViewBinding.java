/*
 * Assigns MoneyPayActivity's eight view fields, then attaches click listeners to the three payment
 * rows and the pay button, each forwarding the clicked view to target.onClick. Each listener is a
 * ButterKnife DebouncingOnClickListener, which drops a click that arrives right after another.
 * unbind clears the fields, removes the four listeners and can run only once.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class MoneyPayActivity_ViewBinding implements Unbinder {
  private MoneyPayActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these views.
   */
  private View wechatConView;
  private View aliConView;
  private View shanfuConView;
  private View payBtnView;

  public MoneyPayActivity_ViewBinding(MoneyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoneyPayActivity_ViewBinding(final MoneyPayActivity target, View source) {
    this.target = target;

    View view;
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.wechatCheckBox = Utils.findRequiredViewAsType(source, R.id.wechat_check_box, "field 'wechatCheckBox'", CheckBox.class);
    // The row is found once as a plain View and then cast, because the same view is both assigned
    // to a field and given a listener. The description string names both uses for the error that
    // is raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.wechat_con, "field 'wechatCon' and method 'onClick'");
    target.wechatCon = Utils.castView(view, R.id.wechat_con, "field 'wechatCon'", ConstraintLayout.class);
    wechatConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aliCheckBox = Utils.findRequiredViewAsType(source, R.id.ali_check_box, "field 'aliCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ali_con, "field 'aliCon' and method 'onClick'");
    target.aliCon = Utils.castView(view, R.id.ali_con, "field 'aliCon'", ConstraintLayout.class);
    aliConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shanfuCheckBox = Utils.findRequiredViewAsType(source, R.id.shanfu_check_box, "field 'shanfuCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.shanfu_con, "field 'shanfuCon' and method 'onClick'");
    target.shanfuCon = Utils.castView(view, R.id.shanfu_con, "field 'shanfuCon'", ConstraintLayout.class);
    shanfuConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    // pay_btn has no field in the activity. It is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyPayActivity target = this.target;
    // A second call throws, because target is already null.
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

    // Clearing the listeners stops these views from calling onClick on the activity after
    // unbinding.
    wechatConView.setOnClickListener(null);
    wechatConView = null;
    aliConView.setOnClickListener(null);
    aliConView = null;
    shanfuConView.setOnClickListener(null);
    shanfuConView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
