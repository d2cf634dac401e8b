/*
 * Connects OrderDetailActivity's view fields to views in a layout and sends clicks on seven of
 * them to the activity's onClick(View). The constructor looks up each id under the source view,
 * casts it to the field's type and assigns it to the target. Clickable views are also kept in
 * private fields so their listeners can be removed later. unbind() may run once; it clears the
 * target's view fields and detaches every listener. Every lookup is required, so binding only
 * works once the views it looks up are present under the source view.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private OrderDetailActivity target;

  /**
   * These *Ref fields, one per clickable view and seven in all, exist only so unbind() can remove
   * the click listener set on that view.
   */
  private View cancelBtnRef;

  private View deleteBtnRef;

  private View payBtnRef;

  private View confirmBtnRef;

  private View lookMoreTvRef;

  private View buyAgainBtnRef;

  private View copyBtnRef;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * hierarchy can be found.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each findRequiredView call throws if the id is absent
   * under source and puts the quoted description in the message. findRequiredViewAsType also
   * throws when the view's type differs. So a layout missing any of these ids fails here instead
   * of leaving a null field.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.orderStateImg = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'orderStateImg'", ImageView.class);
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
    target.orderStateHintTv = Utils.findRequiredViewAsType(source, R.id.order_state_hint_tv, "field 'orderStateHintTv'", TextView.class);
    target.locImg = Utils.findRequiredViewAsType(source, R.id.loc_img, "field 'locImg'", ImageView.class);
    target.addNameTv = Utils.findRequiredViewAsType(source, R.id.add_name_tv, "field 'addNameTv'", TextView.class);
    target.addMobileTv = Utils.findRequiredViewAsType(source, R.id.add_mobile_tv, "field 'addMobileTv'", TextView.class);
    target.addAddTv = Utils.findRequiredViewAsType(source, R.id.add_add_tv, "field 'addAddTv'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.payWayHintTv = Utils.findRequiredViewAsType(source, R.id.pay_way_hint_tv, "field 'payWayHintTv'", TextView.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
    target.yunfeiHintTv = Utils.findRequiredViewAsType(source, R.id.yunfei_hint_tv, "field 'yunfeiHintTv'", TextView.class);
    target.yunfeiTv = Utils.findRequiredViewAsType(source, R.id.yunfei_tv, "field 'yunfeiTv'", TextView.class);
    target.payRealTv = Utils.findRequiredViewAsType(source, R.id.pay_real_tv, "field 'payRealTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.makeOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.make_order_time_tv, "field 'makeOrderTimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.jiaoyiNumberTv = Utils.findRequiredViewAsType(source, R.id.jiaoyi_number_tv, "field 'jiaoyiNumberTv'", TextView.class);
    target.payWayAllTv = Utils.findRequiredViewAsType(source, R.id.pay_way_all_tv, "field 'payWayAllTv'", TextView.class);
    target.cantelTimeTv = Utils.findRequiredViewAsType(source, R.id.cantel_time_tv, "field 'cantelTimeTv'", TextView.class);
    // For clickable views the lookup and the cast are split. The raw View goes into cancelBtnRef
    // for unbind(), and the field gets the StateButton cast, which throws if the layout holds
    // another view type.
    View view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", StateButton.class);
    cancelBtnRef = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. All seven clickable
    // views forward to the same target.onClick(View), and the handler gets the clicked view so it
    // can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", StateButton.class);
    deleteBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", StateButton.class);
    payBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    confirmBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The express list is bound as a plain field with no click handling, unlike lookMoreTv just
    // below it.
    target.expressRv = Utils.findRequiredViewAsType(source, R.id.express_rv, "field 'expressRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.look_more_tv, "field 'lookMoreTv' and method 'onClick'");
    target.lookMoreTv = Utils.castView(view, R.id.look_more_tv, "field 'lookMoreTv'", TextView.class);
    lookMoreTvRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expressLin = Utils.findRequiredViewAsType(source, R.id.express_lin, "field 'expressLin'", LinearLayout.class);
    target.realPayHint = Utils.findRequiredViewAsType(source, R.id.real_pay_hint, "field 'realPayHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_again_btn, "field 'buyAgainBtn' and method 'onClick'");
    target.buyAgainBtn = Utils.castView(view, R.id.buy_again_btn, "field 'buyAgainBtn'", StateButton.class);
    buyAgainBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inventedTv = Utils.findRequiredViewAsType(source, R.id.invented_tv, "field 'inventedTv'", TextView.class);
    target.expressTv = Utils.findRequiredViewAsType(source, R.id.express_tv, "field 'expressTv'", TextView.class);
    // copyBtn is cast to TextView, not StateButton like the other buttons; the layout's view must
    // match that type or the cast throws.
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'copyBtn' and method 'onClick'");
    target.copyBtn = Utils.castView(view, R.id.copy_btn, "field 'copyBtn'", TextView.class);
    copyBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expressNumCon = Utils.findRequiredViewAsType(source, R.id.express_num_con, "field 'expressNumCon'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // reach the activity. A second call finds null here and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on. Any code in the activity that reads these fields after unbind() gets null.
    target.orderStateImg = null;
    target.orderStateTv = null;
    target.orderStateHintTv = null;
    target.locImg = null;
    target.addNameTv = null;
    target.addMobileTv = null;
    target.addAddTv = null;
    target.goodsImg = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.moneyTv = null;
    target.goodsNumberTv = null;
    target.payWayHintTv = null;
    target.payWayTv = null;
    target.yunfeiHintTv = null;
    target.yunfeiTv = null;
    target.payRealTv = null;
    target.orderNumberTv = null;
    target.makeOrderTimeTv = null;
    target.payTimeTv = null;
    target.jiaoyiNumberTv = null;
    target.payWayAllTv = null;
    target.cantelTimeTv = null;
    target.cancelBtn = null;
    target.deleteBtn = null;
    target.payBtn = null;
    target.confirmBtn = null;
    target.expressRv = null;
    target.lookMoreTv = null;
    target.expressLin = null;
    target.realPayHint = null;
    target.buyAgainBtn = null;
    target.inventedTv = null;
    target.expressTv = null;
    target.copyBtn = null;
    target.expressNumCon = null;

    // Each anonymous listener captures target, so removing the listeners breaks the
    // view-to-activity reference chain. The *Ref fields are then nulled so the views are no longer
    // held here either.
    cancelBtnRef.setOnClickListener(null);
    cancelBtnRef = null;
    deleteBtnRef.setOnClickListener(null);
    deleteBtnRef = null;
    payBtnRef.setOnClickListener(null);
    payBtnRef = null;
    confirmBtnRef.setOnClickListener(null);
    confirmBtnRef = null;
    lookMoreTvRef.setOnClickListener(null);
    lookMoreTvRef = null;
    buyAgainBtnRef.setOnClickListener(null);
    buyAgainBtnRef = null;
    copyBtnRef.setOnClickListener(null);
    copyBtnRef = null;
  }
}
