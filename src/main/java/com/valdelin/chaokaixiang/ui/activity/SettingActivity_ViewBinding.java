/*
 * Connects SettingActivity's annotated fields and its onClick handler to the views of its layout,
 * and releases them again in unbind. Four fields are filled, and five views get listeners. Three
 * of those views (nickname_con, log_out_btn, unregist_tv) are bound for clicks only and have no
 * field on the activity. unbind may run once; a second call throws.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can remove this listener; the other four View fields serve the same purpose.
   */
  private View headerConView;

  private View nicknameTvView;

  private View nicknameConView;

  private View logOutBtnView;

  private View unregistTvView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CircleImageView; the quoted text names the
    // field in that error.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_con, "field 'headerCon' and method 'onClick'");
    target.headerCon = Utils.castView(view, R.id.header_con, "field 'headerCon'", ConstraintLayout.class);
    headerConView = view;
    // Every listener passes the clicked view to the same onClick, which switches on its id.
    // Debouncing keeps a rapid second tap from being handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv' and method 'onClick'");
    target.nicknameTv = Utils.castView(view, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    nicknameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only for its click listener; the description string therefore names just the
    // method.
    view = Utils.findRequiredView(source, R.id.nickname_con, "method 'onClick'");
    nicknameConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_btn, "method 'onClick'");
    logOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregist_tv, "method 'onClick'");
    unregistTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.headerCon = null;
    target.mobileTv = null;
    target.nicknameTv = null;

    // Listeners are detached before the references are cleared, so the activity no longer receives
    // clicks after unbind.
    headerConView.setOnClickListener(null);
    headerConView = null;
    nicknameTvView.setOnClickListener(null);
    nicknameTvView = null;
    nicknameConView.setOnClickListener(null);
    nicknameConView = null;
    logOutBtnView.setOnClickListener(null);
    logOutBtnView = null;
    unregistTvView.setOnClickListener(null);
    unregistTvView = null;
  }
}
