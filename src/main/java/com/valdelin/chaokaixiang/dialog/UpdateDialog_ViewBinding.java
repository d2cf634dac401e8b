/*
 * Wires UpdateDialog's three text views and its noUpdate and update text views into the dialog's
 * fields. Clicks on noUpdate and update go to the dialog's onClick(View), which tells them apart
 * by the view passed in. The two clickable views are also stored here so unbind can remove their
 * listeners after the dialog's five fields are nulled.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds UpdateDialog's views from source and sends clicks on 2 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View noUpdateView;

  private View updateView;

  /**
   * Binds against the window's decor view, so the dialog's content must be set first or the
   * required lookups throw.
   */
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // tv1 to tv3 are only bound as TextViews and get no listener here.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_update, "field 'noUpdate' and method 'onClick'");
    target.noUpdate = Utils.castView(view, R.id.no_update, "field 'noUpdate'", TextView.class);
    noUpdateView = view;
    // The debouncing listener drops a click that comes before the previous click's posted reset,
    // so one quick double tap does not deliver both noUpdate and update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a repeat call fail at the null check instead of on the
    // saved views nulled below.
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.noUpdate = null;
    target.update = null;

    // Listeners are removed through the saved views, since the dialog's fields no longer hold
    // them.
    noUpdateView.setOnClickListener(null);
    noUpdateView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
