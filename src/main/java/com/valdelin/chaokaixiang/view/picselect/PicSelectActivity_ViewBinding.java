/*
 * Looks up the activity's RecyclerView in a view tree and stores it in the activity's picRv field;
 * Utils.findRequiredViewAsType fails if the view is absent or of another type. unbind clears that
 * field and the binding's reference to the activity.
 */
package com.valdelin.chaokaixiang.view.picselect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds PicSelectActivity's views from source. An instance can be unbound only once.
 */
public class PicSelectActivity_ViewBinding implements Unbinder {
  private PicSelectActivity target;

  public PicSelectActivity_ViewBinding(PicSelectActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PicSelectActivity_ViewBinding(PicSelectActivity target, View source) {
    this.target = target;

    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PicSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picRv = null;
  }
}
