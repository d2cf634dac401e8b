/*
 * Binds the goods list screen's views onto a GoodsListActivity and sends clicks on the search bar
 * and the sort labels and arrows to the activity's onClick(View). Each view is found by id under a
 * root view and stored in the activity's field. Clickable views are also kept here so that
 * unbind() can detach their listeners. unbind() clears both the activity's fields and those
 * listeners, and may be called only once.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings were already cleared.
   */
  private GoodsListActivity target;

  /**
   * Views that received a click listener, held here so unbind() can remove each one after the
   * activity's fields are gone.
   */
  private View searchConClickView;

  private View zongheTvClickView;

  private View xiaoliangTvClickView;

  private View xiaoliangIvClickView;

  private View priceTvClickView;

  private View priceIvClickView;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Searches from the window's decor view, so each id may be anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw IllegalStateException with the quoted description if the
    // id is missing or the view has another type, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.search_con, "field 'searchCon' and method 'onClick'");
    target.searchCon = Utils.castView(view, R.id.search_con, "field 'searchCon'", ConstraintLayout.class);
    searchConClickView = view;
    // The debounced listener drops a click that comes before the previous debounced click has been
    // released on the main thread, so a rapid double tap triggers one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zonghe_tv, "field 'zongheTv' and method 'onClick'");
    target.zongheTv = Utils.castView(view, R.id.zonghe_tv, "field 'zongheTv'", TextView.class);
    zongheTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoliang_tv, "field 'xiaoliangTv' and method 'onClick'");
    target.xiaoliangTv = Utils.castView(view, R.id.xiaoliang_tv, "field 'xiaoliangTv'", TextView.class);
    xiaoliangTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoliang_iv, "field 'xiaoliangIv' and method 'onClick'");
    target.xiaoliangIv = Utils.castView(view, R.id.xiaoliang_iv, "field 'xiaoliangIv'", ImageView.class);
    xiaoliangIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tv, "field 'priceTv' and method 'onClick'");
    target.priceTv = Utils.castView(view, R.id.price_tv, "field 'priceTv'", TextView.class);
    priceTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_iv, "field 'priceIv' and method 'onClick'");
    target.priceIv = Utils.castView(view, R.id.price_iv, "field 'priceIv'", ImageView.class);
    priceIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener here; GoodsListActivity attaches its own to radioGroup,
    // refreshView and the list's adapter in initView.
    target.rdAll = Utils.findRequiredViewAsType(source, R.id.rd_all, "field 'rdAll'", RadioButton.class);
    target.rbChaobi = Utils.findRequiredViewAsType(source, R.id.rb_chaobi, "field 'rbChaobi'", RadioButton.class);
    target.rbSuipian = Utils.findRequiredViewAsType(source, R.id.rb_suipian, "field 'rbSuipian'", RadioButton.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // Clearing target first makes any later call throw here instead of touching already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCon = null;
    target.zongheTv = null;
    target.xiaoliangTv = null;
    target.xiaoliangIv = null;
    target.priceTv = null;
    target.priceIv = null;
    target.rdAll = null;
    target.rbChaobi = null;
    target.rbSuipian = null;
    target.dataRv = null;
    target.refreshView = null;
    target.radioGroup = null;

    // The listeners captured target, so removing them stops the views from keeping the activity
    // reachable.
    searchConClickView.setOnClickListener(null);
    searchConClickView = null;
    zongheTvClickView.setOnClickListener(null);
    zongheTvClickView = null;
    xiaoliangTvClickView.setOnClickListener(null);
    xiaoliangTvClickView = null;
    xiaoliangIvClickView.setOnClickListener(null);
    xiaoliangIvClickView = null;
    priceTvClickView.setOnClickListener(null);
    priceTvClickView = null;
    priceIvClickView.setOnClickListener(null);
    priceIvClickView = null;
  }
}
