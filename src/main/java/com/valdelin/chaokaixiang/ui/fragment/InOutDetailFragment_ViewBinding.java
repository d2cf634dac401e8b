/*
 * Binds the three view fields of InOutDetailFragment by id from source; each lookup throws if the
 * id is missing or the view has another class. unbind nulls them and throws if called twice.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InOutDetailFragment_ViewBinding implements Unbinder {
  private InOutDetailFragment target;

  public InOutDetailFragment_ViewBinding(InOutDetailFragment target, View source) {
    this.target = target;

    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.top_hint_tv, "field 'topHintTv'", TextView.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // No listeners are attached here, so unbind only clears the target and the three fields.
    InOutDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topHintTv = null;
    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
