/*
 * Binds ChooseDaojuActivity's RecyclerView and SmartRefreshLayout fields to views found under a
 * root, which is the window's decor view for the single-argument constructor. unbind clears both
 * fields and throws if the bindings were already cleared, because target is nulled on the first
 * call.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseDaojuActivity_ViewBinding implements Unbinder {
  private ChooseDaojuActivity target;

  public ChooseDaojuActivity_ViewBinding(ChooseDaojuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDaojuActivity_ViewBinding(ChooseDaojuActivity target, View source) {
    this.target = target;

    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseDaojuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
