package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds CustomerCenterActivity's views from source. An instance can be unbound only once.
 */
public class CustomerCenterActivity_ViewBinding implements Unbinder {
  private CustomerCenterActivity target;

  public CustomerCenterActivity_ViewBinding(CustomerCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerCenterActivity_ViewBinding(CustomerCenterActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    CustomerCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
