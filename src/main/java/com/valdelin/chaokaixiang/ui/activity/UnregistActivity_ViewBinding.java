/*
 * Binds UnregistActivity's views: each id is looked up in the source view, cast to its field type
 * and assigned to the field. Click listeners on the three buttons send clicks to
 * target.onClick(View) or to target.onClick(). unbind clears the fields and removes the listeners,
 * and a second call throws.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.ClearEditText;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class UnregistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private UnregistActivity target;

  /**
   * These hold the clickable views so that unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View getCodeBtnView;
  private View confirmBtnView;
  private View goHomeBtnView;

  public UnregistActivity_ViewBinding(UnregistActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UnregistActivity_ViewBinding(final UnregistActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the view is missing or has the
    // wrong type.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", StateButton.class);
    getCodeBtnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.step1Lin = Utils.findRequiredViewAsType(source, R.id.step1_lin, "field 'step1Lin'", LinearLayout.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_home_btn, "field 'goHomeBtn' and method 'onClick'");
    target.goHomeBtn = Utils.castView(view, R.id.go_home_btn, "field 'goHomeBtn'", StateButton.class);
    goHomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two buttons, this one calls the no-argument onClick.
        target.onClick();
      }
    });
    target.step2Lin = Utils.findRequiredViewAsType(source, R.id.step2_lin, "field 'step2Lin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UnregistActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEdit = null;
    target.getCodeBtn = null;
    target.confirmBtn = null;
    target.step1Lin = null;
    target.mobileTv = null;
    target.goHomeBtn = null;
    target.step2Lin = null;

    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    goHomeBtnView.setOnClickListener(null);
    goHomeBtnView = null;
  }
}
