/*
 * Binds OpenBoxHintDialog's layout views into its fields and routes taps on four views to its
 * onClick, in the shape ButterKnife binding classes take. The constructor finds each required view
 * and casts it to the field's type. For each clickable view it attaches a listener and keeps the
 * view in a private field. unbind clears every target field, detaches those listeners, and nulls
 * the target, which makes a second call fail.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class OpenBoxHintDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, which is how a repeat unbind is detected.
   */
  private OpenBoxHintDialog target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View closeImgView;
  private View confirmBtnView;
  private View openFiveTvView;
  private View openTenTvView;

  public OpenBoxHintDialog_ViewBinding(OpenBoxHintDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set, as OpenBoxHintDialog does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public OpenBoxHintDialog_ViewBinding(final OpenBoxHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the tapped view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast here because lineView is declared as a plain View.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.allPriceTv = Utils.findRequiredViewAsType(source, R.id.all_price_tv, "field 'allPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_five_tv, "field 'openFiveTv' and method 'onClick'");
    target.openFiveTv = Utils.castView(view, R.id.open_five_tv, "field 'openFiveTv'", TextView.class);
    openFiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_ten_tv, "field 'openTenTv' and method 'onClick'");
    target.openTenTv = Utils.castView(view, R.id.open_ten_tv, "field 'openTenTv'", TextView.class);
    openTenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", LinearLayout.class);
    target.youhuiFive = Utils.findRequiredViewAsType(source, R.id.youhui_five, "field 'youhuiFive'", TextView.class);
    target.youhuiLinFive = Utils.findRequiredViewAsType(source, R.id.youhui_lin_five, "field 'youhuiLinFive'", LinearLayout.class);
    target.youhuiTen = Utils.findRequiredViewAsType(source, R.id.youhui_ten, "field 'youhuiTen'", TextView.class);
    target.youhuiLinTen = Utils.findRequiredViewAsType(source, R.id.youhui_lin_ten, "field 'youhuiLinTen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenBoxHintDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the layout's views.
    target.closeImg = null;
    target.lineView = null;
    target.titleTv = null;
    target.accountTv = null;
    target.priceTv = null;
    target.allPriceTv = null;
    target.confirmBtn = null;
    target.openFiveTv = null;
    target.openTenTv = null;
    target.contentCon = null;
    target.youhuiFive = null;
    target.youhuiLinFive = null;
    target.youhuiTen = null;
    target.youhuiLinTen = null;

    // Detaching the listeners stops the views from holding the anonymous listener classes, which
    // refer back to the target.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    openFiveTvView.setOnClickListener(null);
    openFiveTvView = null;
    openTenTvView.setOnClickListener(null);
    openTenTvView = null;
  }
}
