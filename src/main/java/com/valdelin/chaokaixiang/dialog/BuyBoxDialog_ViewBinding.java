/*
 * Wires BuyBoxDialog's fields to views in the dialog's window and routes seven clickable views to
 * its single onClick; unbind reverses this. Each lookup is required, so a missing id or wrong view
 * type throws an error naming the quoted field. The views that get a click listener are also kept
 * in this class's own fields so unbind can detach those listeners later. unbind works once: after
 * it, target is null and a second call throws IllegalStateException.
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

public class BuyBoxDialog_ViewBinding implements Unbinder {
  private BuyBoxDialog target;

  /**
   * These seven fields exist only so unbind can clear the click listeners it set.
   */
  private View closeImgView;
  private View jianImgView;
  private View jiaImgView;
  private View confirmBtnView;
  private View xieyiCheckView;
  private View openFiveTvView;
  private View openTenTvView;

  public BuyBoxDialog_ViewBinding(BuyBoxDialog target) {
    // Looks views up in the window's decor view, so the content view must already be set;
    // BuyBoxDialog calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BuyBoxDialog_ViewBinding(final BuyBoxDialog target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and then cast in two steps, because the uncast view is also needed
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which chooses what to do by the view's id.
        target.onClick(p0);
      }
    });
    // Views without a listener are found and cast in one call.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian_img, "field 'jianImg' and method 'onClick'");
    target.jianImg = Utils.castView(view, R.id.jian_img, "field 'jianImg'", ImageView.class);
    jianImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.jia_img, "field 'jiaImg' and method 'onClick'");
    target.jiaImg = Utils.castView(view, R.id.jia_img, "field 'jiaImg'", ImageView.class);
    jiaImgView = view;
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
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.allPriceTv = Utils.findRequiredViewAsType(source, R.id.all_price_tv, "field 'allPriceTv'", TextView.class);
    // lineView is a plain View, so it needs no cast.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.xieyi_check, "field 'xieyiCheck' and method 'onClick'");
    target.xieyiCheck = Utils.castView(view, R.id.xieyi_check, "field 'xieyiCheck'", ImageView.class);
    xieyiCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xiyiNameTv = Utils.findRequiredViewAsType(source, R.id.xiyi_name_tv, "field 'xiyiNameTv'", TextView.class);
    target.youhuiFive = Utils.findRequiredViewAsType(source, R.id.youhui_five, "field 'youhuiFive'", TextView.class);
    target.youhuiLinFive = Utils.findRequiredViewAsType(source, R.id.youhui_lin_five, "field 'youhuiLinFive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_five_tv, "field 'openFiveTv' and method 'onClick'");
    target.openFiveTv = Utils.castView(view, R.id.open_five_tv, "field 'openFiveTv'", TextView.class);
    openFiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.youhuiTen = Utils.findRequiredViewAsType(source, R.id.youhui_ten, "field 'youhuiTen'", TextView.class);
    target.youhuiLinTen = Utils.findRequiredViewAsType(source, R.id.youhui_lin_ten, "field 'youhuiLinTen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_ten_tv, "field 'openTenTv' and method 'onClick'");
    target.openTenTv = Utils.castView(view, R.id.open_ten_tv, "field 'openTenTv'", TextView.class);
    openTenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyBoxDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the guard above.
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.closeImg = null;
    target.titleTv = null;
    target.jianImg = null;
    target.numberEdit = null;
    target.jiaImg = null;
    target.confirmBtn = null;
    target.contentCon = null;
    target.priceTv = null;
    target.allPriceTv = null;
    target.lineView = null;
    target.xieyiCheck = null;
    target.xiyiNameTv = null;
    target.youhuiFive = null;
    target.youhuiLinFive = null;
    target.openFiveTv = null;
    target.youhuiTen = null;
    target.youhuiLinTen = null;
    target.openTenTv = null;

    // Each anonymous listener holds the dialog through the captured target, so removing the
    // listeners stops the views from keeping the dialog reachable.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    jianImgView.setOnClickListener(null);
    jianImgView = null;
    jiaImgView.setOnClickListener(null);
    jiaImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    xieyiCheckView.setOnClickListener(null);
    xieyiCheckView = null;
    openFiveTvView.setOnClickListener(null);
    openFiveTvView = null;
    openTenTvView.setOnClickListener(null);
    openTenTvView = null;
  }
}
