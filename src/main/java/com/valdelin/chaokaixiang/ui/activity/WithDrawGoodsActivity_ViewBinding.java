/*
 * Looks up eighteen views by resource id in a view tree and stores each in a field of a
 * WithDrawGoodsActivity, then clears those fields again on unbind. A constructor does all the
 * lookups at once, and unbind may run only once for each binding. The views cover an address
 * block, a goods summary, a payment-method row, balance and amount texts, and a pay button.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class WithDrawGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private WithDrawGoodsActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content. The layout must already be set on the activity, or the lookups fail.
   */
  public WithDrawGoodsActivity_ViewBinding(WithDrawGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawGoodsActivity_ViewBinding(WithDrawGoodsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Utils throw, with the
    // quoted field name in the message.
    target.locImg = Utils.findRequiredViewAsType(source, R.id.loc_img, "field 'locImg'", ImageView.class);
    target.addAddHintTv = Utils.findRequiredViewAsType(source, R.id.add_add_hint_tv, "field 'addAddHintTv'", TextView.class);
    target.addNameTv = Utils.findRequiredViewAsType(source, R.id.add_name_tv, "field 'addNameTv'", TextView.class);
    target.addPhoneTv = Utils.findRequiredViewAsType(source, R.id.add_phone_tv, "field 'addPhoneTv'", TextView.class);
    target.addAddTv = Utils.findRequiredViewAsType(source, R.id.add_add_tv, "field 'addAddTv'", TextView.class);
    target.addressCon = Utils.findRequiredViewAsType(source, R.id.address_con, "field 'addressCon'", ConstraintLayout.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.topAddressCon = Utils.findRequiredViewAsType(source, R.id.top_address_con, "field 'topAddressCon'", ConstraintLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
    target.payWayCon = Utils.findRequiredViewAsType(source, R.id.pay_way_con, "field 'payWayCon'", ConstraintLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.realPayTv = Utils.findRequiredViewAsType(source, R.id.real_pay_tv, "field 'realPayTv'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", StateButton.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind call
    // throws instead of silently passing.
    WithDrawGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the old views, so none of these
    // fields may be used after unbind.
    target.locImg = null;
    target.addAddHintTv = null;
    target.addNameTv = null;
    target.addPhoneTv = null;
    target.addAddTv = null;
    target.addressCon = null;
    target.arrowImg = null;
    target.topAddressCon = null;
    target.goodsImg = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.goodsPriceTv = null;
    target.goodsNumberTv = null;
    target.payWayTv = null;
    target.payWayCon = null;
    target.balanceTv = null;
    target.realPayTv = null;
    target.payBtn = null;
  }
}
