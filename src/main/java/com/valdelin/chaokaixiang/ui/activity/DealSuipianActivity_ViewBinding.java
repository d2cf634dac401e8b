/*
 * Binds DealSuipianActivity's views for ButterKnife: each annotated field is looked up by id under
 * a root view and cast to its type, and the three buttons have click listeners that forward to
 * target.onClick. unbind reverses all of it, and it may run only once.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class DealSuipianActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DealSuipianActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View hechentBtnView;
  private View saleBtnView;
  private View buyBtnView;

  public DealSuipianActivity_ViewBinding(DealSuipianActivity target) {
    // With no root given, the window's decor view is searched, so every id in the content layout
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  public DealSuipianActivity_ViewBinding(final DealSuipianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.todayPriceTv = Utils.findRequiredViewAsType(source, R.id.today_price_tv, "field 'todayPriceTv'", TextView.class);
    target.todayCon = Utils.findRequiredViewAsType(source, R.id.today_con, "field 'todayCon'", LinearLayout.class);
    target.todaySaleTv = Utils.findRequiredViewAsType(source, R.id.today_sale_tv, "field 'todaySaleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hechent_btn, "field 'hechentBtn' and method 'onClick'");
    target.hechentBtn = Utils.castView(view, R.id.hechent_btn, "field 'hechentBtn'", StateButton.class);
    hechentBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // cannot open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_btn, "field 'saleBtn' and method 'onClick'");
    target.saleBtn = Utils.castView(view, R.id.sale_btn, "field 'saleBtn'", StateButton.class);
    saleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", StateButton.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DealSuipianActivity target = this.target;
    // A second call fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodsNameTv = null;
    target.todayPriceTv = null;
    target.todayCon = null;
    target.todaySaleTv = null;
    target.hechentBtn = null;
    target.saleBtn = null;
    target.buyBtn = null;
    target.centerTv = null;
    target.dataRv = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    hechentBtnView.setOnClickListener(null);
    hechentBtnView = null;
    saleBtnView.setOnClickListener(null);
    saleBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
