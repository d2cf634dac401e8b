/*
 * Binds the chaokaRv field of a ChooseChaokaDialog to its RecyclerView and clears that field again
 * on unbind.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class ChooseChaokaDialog_ViewBinding implements Unbinder {
  private ChooseChaokaDialog target;

  @UiThread
  public ChooseChaokaDialog_ViewBinding(ChooseChaokaDialog target) {
    // When no view is given, the search runs over the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseChaokaDialog_ViewBinding(ChooseChaokaDialog target, View source) {
    this.target = target;

    // Fails, naming the field, if the view is missing or is not a RecyclerView.
    target.chaokaRv = Utils.findRequiredViewAsType(source, R.id.chaoka_rv, "field 'chaokaRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseChaokaDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chaokaRv = null;
  }
}
