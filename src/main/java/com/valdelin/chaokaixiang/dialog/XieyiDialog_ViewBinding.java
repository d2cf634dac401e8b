/*
 * Wires XieyiDialog's title, close image, a line view, content text and content layout into the
 * dialog's fields. Clicks on close_img, agree_tv and not_agree all go to the dialog's
 * onClick(View). agree_tv and not_agree are looked up only for their clicks and are given no
 * dialog field, so the dialog can tell them apart only by the clicked view's id.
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
 * Binds XieyiDialog's views from source and sends clicks on 3 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class XieyiDialog_ViewBinding implements Unbinder {
  private XieyiDialog target;

  private View closeImgView;

  private View agreeTvView;

  private View notAgreeView;

  /**
   * Uses the window's decor view as source, so the dialog's content must already be set or the
   * lookups throw.
   */
  public XieyiDialog_ViewBinding(XieyiDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieyiDialog_ViewBinding(final XieyiDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    // Debounced: a click that arrives before the previous click's posted reset is dropped, so a
    // quick tap on agree right after another bound view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lineView is bound as a plain View with no cast, so any view type with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", LinearLayout.class);
    // No castView and no dialog field here; the view is kept only in agreeTvView so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_agree, "method 'onClick'");
    notAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XieyiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the five dialog fields are nulled below; agree_tv and not_agree have no dialog field
    // and are released through their saved references instead.
    this.target = null;

    target.titleTv = null;
    target.closeImg = null;
    target.lineView = null;
    target.contentTv = null;
    target.contentCon = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
    notAgreeView.setOnClickListener(null);
    notAgreeView = null;
  }
}
