/*
 * Binds the fragment's list and refresh views from the given root and clears them on unbind.
 * unbind works once; a second call throws, because the target has already been nulled.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class MyStockFragment2_ViewBinding implements Unbinder {
  private MyStockFragment2 target;

  @UiThread
  public MyStockFragment2_ViewBinding(MyStockFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyStockFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
