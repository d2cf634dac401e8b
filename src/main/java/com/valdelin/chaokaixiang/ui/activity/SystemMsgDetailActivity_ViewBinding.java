/*
 * Fills four view fields of SystemMsgDetailActivity (three text views and a linear layout) from
 * its layout and nulls all four on unbind. Each lookup throws if its id is missing or holds a view
 * of another type, so the content view must be set first.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds SystemMsgDetailActivity's views from source. An instance can be unbound only once.
 */
public class SystemMsgDetailActivity_ViewBinding implements Unbinder {
  private SystemMsgDetailActivity target;

  public SystemMsgDetailActivity_ViewBinding(SystemMsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMsgDetailActivity_ViewBinding(SystemMsgDetailActivity target, View source) {
    this.target = target;

    // The field titleTvs is read from the id title_tvss; the lookup goes by id alone, so the two
    // names need not match.
    target.titleTvs = Utils.findRequiredViewAsType(source, R.id.title_tvss, "field 'titleTvs'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.topCon = Utils.findRequiredViewAsType(source, R.id.top_con, "field 'topCon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SystemMsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTvs = null;
    target.dateTv = null;
    target.contentTv = null;
    target.topCon = null;
  }
}
