/*
 * Wires the next button in UnregistDescActivity's layout to the activity's onClick(View) and fills
 * no view fields. Unbind detaches that listener and drops the button.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds UnregistDescActivity's views from source and sends clicks on one of them to target.onClick.
 * An instance can be unbound only once.
 */
public class UnregistDescActivity_ViewBinding implements Unbinder {
  private UnregistDescActivity target;

  /**
   * The button is held here only so unbind can reach it, since the activity has no field for it.
   */
  private View nextBtnView;

  public UnregistDescActivity_ViewBinding(UnregistDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnregistDescActivity_ViewBinding(final UnregistDescActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on to match the onClick(View) signature the activity declares.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnregistDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener holds the activity, so removing it stops taps from reaching the activity after
    // unbind.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
