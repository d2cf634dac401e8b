package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds CustomerActivity's views from source and sends clicks on one of them to target.onClick. An
 * instance can be unbound only once.
 */
public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  private View chatCustomerView;

  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.chat_customer, "field 'chatCustomer' and method 'onClick'");
    target.chatCustomer = Utils.castView(view, R.id.chat_customer, "field 'chatCustomer'", TextView.class);
    chatCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.bottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_con, "field 'bottomCon'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.chatCustomer = null;
    target.bottomCon = null;

    chatCustomerView.setOnClickListener(null);
    chatCustomerView = null;
  }
}
