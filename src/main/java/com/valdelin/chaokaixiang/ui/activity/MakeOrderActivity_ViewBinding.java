/*
 * Connects a MakeOrderActivity to the views of its layout and routes clicks on the address row,
 * the pay-way row and the pay button to the activity's onClick. The constructor fills each bound
 * field by id from the source view, casting it to the field's type. It also keeps the three
 * clickable views in private fields. unbind later nulls the activity's fields, detaches the three
 * listeners and drops the kept views; a second call throws.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class MakeOrderActivity_ViewBinding implements Unbinder {
  private MakeOrderActivity target;

  private View topAddressConView;

  private View payWayConView;

  private View payBtnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups throw.
   */
  public MakeOrderActivity_ViewBinding(MakeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeOrderActivity_ViewBinding(final MakeOrderActivity target, View source) {
    this.target = target;

    View view;
    target.addAddHintTv = Utils.findRequiredViewAsType(source, R.id.add_add_hint_tv, "field 'addAddHintTv'", TextView.class);
    target.addNameTv = Utils.findRequiredViewAsType(source, R.id.add_name_tv, "field 'addNameTv'", TextView.class);
    target.addPhoneTv = Utils.findRequiredViewAsType(source, R.id.add_phone_tv, "field 'addPhoneTv'", TextView.class);
    target.addAddTv = Utils.findRequiredViewAsType(source, R.id.add_add_tv, "field 'addAddTv'", TextView.class);
    target.addressCon = Utils.findRequiredViewAsType(source, R.id.address_con, "field 'addressCon'", ConstraintLayout.class);
    // One lookup fills topAddressCon and also receives the listener. Keeping it in
    // topAddressConView lets unbind reach it after the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.top_address_con, "field 'topAddressCon' and method 'onClick'");
    target.topAddressCon = Utils.castView(view, R.id.top_address_con, "field 'topAddressCon'", ConstraintLayout.class);
    topAddressConView = view;
    // Clicks are debounced and forwarded to target.onClick, which switches on the view id. The
    // listener captures the final target, so it holds the activity until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_way_con, "field 'payWayCon' and method 'onClick'");
    target.payWayCon = Utils.castView(view, R.id.pay_way_con, "field 'payWayCon'", ConstraintLayout.class);
    payWayConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realPayTv = Utils.findRequiredViewAsType(source, R.id.real_pay_tv, "field 'realPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", StateButton.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields get no listener. Each lookup still throws if its id is absent from the
    // layout, and the message names the field.
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.locImg = Utils.findRequiredViewAsType(source, R.id.loc_img, "field 'locImg'", ImageView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moneyPriceTv = Utils.findRequiredViewAsType(source, R.id.money_price_tv, "field 'moneyPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MakeOrderActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAddHintTv = null;
    target.addNameTv = null;
    target.addPhoneTv = null;
    target.addAddTv = null;
    target.addressCon = null;
    target.topAddressCon = null;
    target.goodsImg = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.goodsPriceTv = null;
    target.goodsNumberTv = null;
    target.payWayTv = null;
    target.payWayCon = null;
    target.realPayTv = null;
    target.payBtn = null;
    target.balanceTv = null;
    target.locImg = null;
    target.arrowImg = null;
    target.moneyPriceTv = null;

    // Listeners are removed before the kept views are dropped, because each one captures the
    // activity and the views can outlive this binding.
    topAddressConView.setOnClickListener(null);
    topAddressConView = null;
    payWayConView.setOnClickListener(null);
    payWayConView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
