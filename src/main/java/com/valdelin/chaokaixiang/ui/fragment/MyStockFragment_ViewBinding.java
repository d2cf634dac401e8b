/*
 * ButterKnife binding for MyStockFragment. It fills the dataRv and smartRefreshView fields from
 * the view by id, typing the latter as SmartRefreshLayout, and unbind nulls both fields again.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyStockFragment_ViewBinding implements Unbinder {
  private MyStockFragment target;

  public MyStockFragment_ViewBinding(MyStockFragment target, View source) {
    this.target = target;

    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    // findRequiredViewAsType throws if no view has this id or the view is not of the stated type.
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyStockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
