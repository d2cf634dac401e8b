/*
 * Binds DuiHuanActivity's list and refresh layout by id under a root view, defaulting to the
 * window's decor view.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DuiHuanActivity_ViewBinding implements Unbinder {
  private DuiHuanActivity target;

  public DuiHuanActivity_ViewBinding(DuiHuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DuiHuanActivity_ViewBinding(DuiHuanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type.
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DuiHuanActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
