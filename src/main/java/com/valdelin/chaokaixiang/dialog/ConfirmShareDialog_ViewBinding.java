/*
 * Wires ConfirmShareDialog's price text, confirm button and content container into the dialog's
 * fields. Confirm clicks go to the dialog's no-argument onClick(). The confirm view is also kept
 * privately so unbind can clear its listener after the dialog's fields are nulled.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

/**
 * Binds ConfirmShareDialog's views from source and sends clicks on one of them to target.onClick.
 * An instance can be unbound only once.
 */
public class ConfirmShareDialog_ViewBinding implements Unbinder {
  private ConfirmShareDialog target;

  private View confirmBtnView;

  /**
   * Binds against the window's decor view, so the dialog's content must be set first or the
   * required lookups throw.
   */
  public ConfirmShareDialog_ViewBinding(ConfirmShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmShareDialog_ViewBinding(final ConfirmShareDialog target, View source) {
    this.target = target;

    View view;
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    confirmBtnView = view;
    // Unlike the other bindings, the clicked view is not passed on: confirm is the only clickable
    // view here, and onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a second call stop at the null check before it reaches
    // confirmBtnView, which is null by then.
    this.target = null;

    target.priceTv = null;
    target.confirmBtn = null;
    target.contentCon = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
