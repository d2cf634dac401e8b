/*
 * Wires BuyDaojuDialog's layout views into the dialog's fields. The dialog's onClick(View) must
 * separate taps on the close, jian, jia and confirm views by the view it receives. The constructor
 * finds each required view in source, casts it and stores it on the dialog. The four clickable
 * views are also held privately here, since unbind clears the dialog's fields first and still
 * needs those views to remove their listeners.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

/**
 * Binds BuyDaojuDialog's views from source and sends clicks on 4 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class BuyDaojuDialog_ViewBinding implements Unbinder {
  private BuyDaojuDialog target;

  private View closeImgView;

  private View jianImgView;

  private View jiaImgView;

  private View confirmBtnView;

  /**
   * Uses the window's decor view as source, so the dialog's content has to be set before this
   * runs; otherwise every required lookup throws.
   */
  public BuyDaojuDialog_ViewBinding(BuyDaojuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyDaojuDialog_ViewBinding(final BuyDaojuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the field and method in its message when
    // close_img is missing; castView throws if the view is not an ImageView, so a broken layout
    // fails here, not on first click.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    // The debouncing listener ignores a click that comes before the previous click's posted reset
    // has run, so one fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jian_img, "field 'jianImg' and method 'onClick'");
    target.jianImg = Utils.castView(view, R.id.jian_img, "field 'jianImg'", ImageView.class);
    jianImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia_img, "field 'jiaImg' and method 'onClick'");
    target.jiaImg = Utils.castView(view, R.id.jia_img, "field 'jiaImg'", ImageView.class);
    jiaImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // numberEdit is bound without a listener; reading or watching its text is left to the dialog.
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared first, so a second call fails at the null check rather than on the
    // listener fields nulled below.
    BuyDaojuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.titleTv = null;
    target.priceTv = null;
    target.contentCon = null;
    target.jianImg = null;
    target.jiaImg = null;
    target.numberEdit = null;
    target.confirmBtn = null;

    // Listeners are detached through the saved views, since the dialog's fields are already null;
    // this releases the anonymous listeners' hold on the dialog.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    jianImgView.setOnClickListener(null);
    jianImgView = null;
    jiaImgView.setOnClickListener(null);
    jiaImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
