/*
 * Assigns MessageListActivity's two view fields from the ids data_rv and smart_refresh_view, found
 * either under the window's decor view or under a given root, and sets them back to null on
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;
    target.smartRefreshView = null;
  }
}
