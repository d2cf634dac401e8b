/*
 * Looks up four required views in source and assigns them to NewsDialog's fields. It attaches
 * debouncing listeners to the confirm and close views, and both call target.onClick with the
 * tapped view. Those two views are also kept here, so unbind can remove their listeners after
 * clearing the dialog's fields.
 */
package com.valdelin.chaokaixiang;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;

/**
 * Binds NewsDialog's views from source and sends clicks on 2 of them to target.onClick. An instance
 * can be unbound only once.
 */
public class NewsDialog_ViewBinding implements Unbinder {
  private NewsDialog target;

  /**
   * Held only to detach its listener in unbind, because the target's matching field is nulled
   * before that.
   */
  private View confirmClickView;

  private View closeImgView;

  public NewsDialog_ViewBinding(NewsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDialog_ViewBinding(final NewsDialog target, View source) {
    this.target = target;

    View view;
    target.contentImg = Utils.findRequiredViewAsType(source, R.id.content_img, "field 'contentImg'", ImageView.class);
    // A missing id throws here. castView then checks the type, and the message names both the
    // field and the onClick method that depend on this view.
    view = Utils.findRequiredView(source, R.id.confirm_click, "field 'confirmClick' and method 'onClick'");
    target.confirmClick = Utils.castView(view, R.id.confirm_click, "field 'confirmClick'", StateButton.class);
    confirmClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDialog target = this.target;
    // Clearing target next makes any later unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImg = null;
    target.confirmClick = null;
    target.lineView = null;
    target.closeImg = null;

    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
