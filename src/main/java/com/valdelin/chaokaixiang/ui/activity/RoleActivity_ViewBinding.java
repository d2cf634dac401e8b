/*
 * Puts the WebView from RoleActivity's layout into its webview field and sets that field back to
 * null on unbind. A view of that type must exist under that id, or construction throws.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds RoleActivity's views from source. An instance can be unbound only once.
 */
public class RoleActivity_ViewBinding implements Unbinder {
  private RoleActivity target;

  public RoleActivity_ViewBinding(RoleActivity target) {
    // The decor view holds the content the activity has set, so it serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RoleActivity_ViewBinding(RoleActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    RoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
