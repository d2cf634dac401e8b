/*
 * Binds the goods detail screen's views onto a GoodsDetailActivity and sends clicks on eight of
 * them to the activity's single onClick(View). The constructor looks up each view by id under a
 * root view and stores it in the activity's field. For each clickable view it also keeps the view
 * in a private field here and attaches a debounced listener. unbind() reverses both steps and may
 * run only once; after it, the activity no longer holds the views and the views no longer hold the
 * activity.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind() sets this to null, which is how a second
   * unbind() call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Each ...ClickView field keeps the view that got a listener, so unbind() can still remove that
   * listener after it has cleared the activity's own fields.
   */
  private View skuLinClickView;

  private View btHomeTvClickView;

  private View btFocusTvClickView;

  private View btKefuTvClickView;

  private View buyTvClickView;

  private View saleBtnClickView;

  private View withDrawTvClickView;

  private View otherTvClickView;

  /**
   * Searches from the window's decor view, so each id below may sit anywhere in the activity's
   * whole window.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change that drops or retypes one of these views
    // fails here at bind time instead of later as a null.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.chaobiTv = Utils.findRequiredViewAsType(source, R.id.chaobi_tv, "field 'chaobiTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.skuText = Utils.findRequiredViewAsType(source, R.id.sku_text, "field 'skuText'", TextView.class);
    // Clickable views are first fetched as a plain View so that one reference can be cast for the
    // field, kept for unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.sku_lin, "field 'skuLin' and method 'onClick'");
    target.skuLin = Utils.castView(view, R.id.sku_lin, "field 'skuLin'", LinearLayout.class);
    skuLinClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a quick double tap reaches onClick once; each handler
    // passes the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home_tv, "field 'btHomeTv' and method 'onClick'");
    target.btHomeTv = Utils.castView(view, R.id.bt_home_tv, "field 'btHomeTv'", TextView.class);
    btHomeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_focus_tv, "field 'btFocusTv' and method 'onClick'");
    target.btFocusTv = Utils.castView(view, R.id.bt_focus_tv, "field 'btFocusTv'", TextView.class);
    btFocusTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_kefu_tv, "field 'btKefuTv' and method 'onClick'");
    target.btKefuTv = Utils.castView(view, R.id.bt_kefu_tv, "field 'btKefuTv'", TextView.class);
    btKefuTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'onClick'");
    target.buyTv = Utils.castView(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
    buyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener are only assigned to fields, so they need no click view and no
    // listener cleanup in unbind().
    target.expressLin = Utils.findRequiredViewAsType(source, R.id.express_lin, "field 'expressLin'", LinearLayout.class);
    target.tvDetailGoodContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_good_content, "field 'tvDetailGoodContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sale_btn, "field 'saleBtn' and method 'onClick'");
    target.saleBtn = Utils.castView(view, R.id.sale_btn, "field 'saleBtn'", TextView.class);
    saleBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.with_draw_tv, "field 'withDrawTv' and method 'onClick'");
    target.withDrawTv = Utils.castView(view, R.id.with_draw_tv, "field 'withDrawTv'", TextView.class);
    withDrawTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLin1 = Utils.findRequiredViewAsType(source, R.id.bottom_lin1, "field 'bottomLin1'", LinearLayoutCompat.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.other_tv, "field 'otherTv' and method 'onClick'");
    target.otherTv = Utils.castView(view, R.id.other_tv, "field 'otherTv'", TextView.class);
    otherTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target and clears it before doing anything else, so a repeated call finds null and
    // throws instead of running twice.
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.goodsNameTv = null;
    target.chaobiTv = null;
    target.moneyTv = null;
    target.saleNumTv = null;
    target.skuText = null;
    target.skuLin = null;
    target.btHomeTv = null;
    target.btFocusTv = null;
    target.btKefuTv = null;
    target.buyTv = null;
    target.expressLin = null;
    target.tvDetailGoodContent = null;
    target.saleBtn = null;
    target.withDrawTv = null;
    target.bottomLin1 = null;
    target.bottomLin = null;
    target.otherTv = null;

    // Each anonymous listener captured target, so leaving one attached would let its view keep the
    // activity reachable.
    skuLinClickView.setOnClickListener(null);
    skuLinClickView = null;
    btHomeTvClickView.setOnClickListener(null);
    btHomeTvClickView = null;
    btFocusTvClickView.setOnClickListener(null);
    btFocusTvClickView = null;
    btKefuTvClickView.setOnClickListener(null);
    btKefuTvClickView = null;
    buyTvClickView.setOnClickListener(null);
    buyTvClickView = null;
    saleBtnClickView.setOnClickListener(null);
    saleBtnClickView = null;
    withDrawTvClickView.setOnClickListener(null);
    withDrawTvClickView = null;
    otherTvClickView.setOnClickListener(null);
    otherTvClickView = null;
  }
}
