/*
 * Connects a LoginActivity to the views of its layout and sends clicks on five of them to the
 * activity's single onClick handler. The constructor looks up each required view by id under the
 * source view, casts it to the field's declared type and stores it on the activity. The clickable
 * views are also kept in private fields so that unbind can detach their listeners later. unbind is
 * meant to run once, after construction: it nulls the activity's fields and every kept view, and a
 * second call throws.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.ClearEditText;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View getCodeBtnView;

  private View loginBtnView;

  private View checkboxView;

  private View xieyiTvView;

  private View yinsiTvView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_edit, "field 'phoneNumberEdit'", ClearEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", ClearEditText.class);
    // One lookup serves both the field and the listener, and its description names both, so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", StateButton.class);
    getCodeBtnView = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeated clicks into one doClick.
    // All five views share target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteCodeHintTv = Utils.findRequiredViewAsType(source, R.id.invite_code_hint_tv, "field 'inviteCodeHintTv'", TextView.class);
    target.inviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'inviteCodeEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", StateButton.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_tv, "field 'yinsiTv' and method 'onClick'");
    target.yinsiTv = Utils.castView(view, R.id.yinsi_tv, "field 'yinsiTv'", TextView.class);
    yinsiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is read and cleared first, so a repeated unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEdit = null;
    target.codeEdit = null;
    target.getCodeBtn = null;
    target.inviteCodeHintTv = null;
    target.inviteCodeEdit = null;
    target.loginBtn = null;
    target.checkbox = null;
    target.xieyiTv = null;
    target.yinsiTv = null;

    // Each anonymous listener captures the final target, so leaving it on the view would keep the
    // activity reachable through the view tree after unbind.
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
    yinsiTvView.setOnClickListener(null);
    yinsiTvView = null;
  }
}
