/*
 * Wires the search screen's views into SearchGoodsActivity fields and sends clicks from six of
 * them into the activity's onClick handlers, then undoes all of it in unbind. The two-argument
 * constructor finds every view under a root view, casts it to the field's declared type and
 * assigns it. Views that also get click listeners are kept in private fields here so that unbind
 * can detach those listeners later. unbind may run once per binding; afterwards the activity's
 * view fields are null and must not be read.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SearchGoodsActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other five View fields below
   * serve the same purpose.
   */
  private View zongheTvView;

  private View xiaoliangTvView;

  private View xiaoliangIvView;

  private View priceTvView;

  private View priceIvView;

  private View deleteTvView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists under source or if it is not of
    // the requested class; the quoted text names the field in that error.
    target.emptyCon = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'emptyCon'", ConstraintLayout.class);
    target.historyHintTv = Utils.findRequiredViewAsType(source, R.id.history_hint_tv, "field 'historyHintTv'", TextView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyCon = Utils.findRequiredViewAsType(source, R.id.history_con, "field 'historyCon'", ConstraintLayout.class);
    target.searchCon = Utils.findRequiredViewAsType(source, R.id.search_con, "field 'searchCon'", ConstraintLayout.class);
    View view;
    // A view that has both a field and a listener is looked up once, cast for the field,
    // remembered for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.zonghe_tv, "field 'zongheTv' and method 'onClick'");
    target.zongheTv = Utils.castView(view, R.id.zonghe_tv, "field 'zongheTv'", TextView.class);
    zongheTvView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap calls onClick once. The clicked view is passed on so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoliang_tv, "field 'xiaoliangTv' and method 'onClick'");
    target.xiaoliangTv = Utils.castView(view, R.id.xiaoliang_tv, "field 'xiaoliangTv'", TextView.class);
    xiaoliangTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoliang_iv, "field 'xiaoliangIv' and method 'onClick'");
    target.xiaoliangIv = Utils.castView(view, R.id.xiaoliang_iv, "field 'xiaoliangIv'", ImageView.class);
    xiaoliangIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tv, "field 'priceTv' and method 'onClick'");
    target.priceTv = Utils.castView(view, R.id.price_tv, "field 'priceTv'", TextView.class);
    priceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_iv, "field 'priceIv' and method 'onClick'");
    target.priceIv = Utils.castView(view, R.id.price_iv, "field 'priceIv'", ImageView.class);
    priceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rdAll = Utils.findRequiredViewAsType(source, R.id.rd_all, "field 'rdAll'", RadioButton.class);
    target.rbChaobi = Utils.findRequiredViewAsType(source, R.id.rb_chaobi, "field 'rbChaobi'", RadioButton.class);
    target.rbSuipian = Utils.findRequiredViewAsType(source, R.id.rb_suipian, "field 'rbSuipian'", RadioButton.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.showGoodsLin = Utils.findRequiredViewAsType(source, R.id.show_goods_lin, "field 'showGoodsLin'", LinearLayout.class);
    // Unlike the five listeners above, this one calls the activity's no-argument onClick, so the
    // clicked view is not passed along.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchGoodsActivity target = this.target;
    // A second call fails here instead of clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views after teardown; any
    // activity code that reads them afterwards gets null.
    target.emptyCon = null;
    target.historyHintTv = null;
    target.historyRv = null;
    target.historyCon = null;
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
    target.searchEdit = null;
    target.showGoodsLin = null;
    target.deleteTv = null;
    target.emptyImg = null;

    // Each listener is removed before its reference is dropped, so a later click on a view that is
    // still attached no longer calls into the activity.
    zongheTvView.setOnClickListener(null);
    zongheTvView = null;
    xiaoliangTvView.setOnClickListener(null);
    xiaoliangTvView = null;
    xiaoliangIvView.setOnClickListener(null);
    xiaoliangIvView = null;
    priceTvView.setOnClickListener(null);
    priceTvView = null;
    priceIvView.setOnClickListener(null);
    priceIvView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
