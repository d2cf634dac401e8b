/*
 * Wires HechengSucDialog's close image, a line view, confirm image, content layout and text view
 * into the dialog's fields. Clicks on the close and confirm images both go to the dialog's
 * onClick(View), which has to distinguish them by the view it is given. Both clickable views are
 * kept here so unbind can remove their listeners after the dialog's five fields are nulled.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds HechengSucDialog's views from source and sends clicks on 2 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class HechengSucDialog_ViewBinding implements Unbinder {
  private HechengSucDialog target;

  private View closeImgView;

  private View confirmImgView;

  /**
   * Uses the window's decor view as source, so the dialog's content must already be set or the
   * lookups throw.
   */
  public HechengSucDialog_ViewBinding(HechengSucDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public HechengSucDialog_ViewBinding(final HechengSucDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    // Debounced: a click that arrives before the previous click's posted reset is dropped, so a
    // double tap on close or confirm is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line is bound as a plain View with no cast, so any view type carrying this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.confirm_img, "field 'confirmImg' and method 'onClick'");
    target.confirmImg = Utils.castView(view, R.id.confirm_img, "field 'confirmImg'", ImageView.class);
    confirmImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLin = Utils.findRequiredViewAsType(source, R.id.content_lin, "field 'contentLin'", LinearLayout.class);
    // findRequiredViewAsType throws when contet_tv is absent from the layout or is not a TextView.
    target.contetTv = Utils.findRequiredViewAsType(source, R.id.contet_tv, "field 'contetTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HechengSucDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.line = null;
    target.confirmImg = null;
    target.contentLin = null;
    target.contetTv = null;

    // Listeners are removed through the saved views because the dialog's fields are already null;
    // this releases the listeners' reference to the dialog.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    confirmImgView.setOnClickListener(null);
    confirmImgView = null;
  }
}
