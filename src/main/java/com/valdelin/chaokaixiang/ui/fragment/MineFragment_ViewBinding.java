/*
 * Binds 26 view fields of MineFragment from its root view and routes taps on 18 views to the
 * single target.onClick(View). A view that is both a field and a click target is looked up once
 * with findRequiredView, cast into the field, and kept in a private View for unbind; chat_customer
 * and about_us are click-only and have no field. Unbind runs in a fixed order: mark the binding
 * cleared, null every field, then detach each listener through the kept views.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFragment's views from source and sends clicks on 18 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which reads it to detect a second call.
   */
  private MineFragment target;

  /**
   * There is one holder per click target, 18 in all, typed as plain View because only
   * setOnClickListener is needed on them. Unbind cannot use the target fields for this, since
   * those are already nulled by the time listeners are removed.
   */
  private View ringConView;

  private View headImgView;

  private View userNameTvView;

  private View allOrderTvView;

  private View waitingPayConView;

  private View waitingSendConView;

  private View waitingReceiveConView;

  private View finishiOrderConView;

  private View myFocusConView;

  private View addressConView;

  private View inOutDetailConView;

  private View settingConView;

  private View copyCodeTvView;

  private View shangpinLinView;

  private View daojuLinView;

  private View chaoxiangLinView;

  private View chatCustomerView;

  private View aboutUsConView;

  /**
   * There is no one-argument form because a fragment has no window of its own. The caller passes
   * the inflated root as source, and it must already contain every id used below.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // This is reused for each click target; its value is copied into the matching holder before
    // the next lookup overwrites it.
    View view;
    // Display-only views go through findRequiredViewAsType, which finds and casts in one step and
    // throws naming the field if either step fails.
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.ringImg = Utils.findRequiredViewAsType(source, R.id.ring_img, "field 'ringImg'", ImageView.class);
    // The description names both uses, so a missing ring_con is reported as needed by both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.ring_con, "field 'ringCon' and method 'onClick'");
    // castView checks the view found above against ConstraintLayout; on a mismatch it throws with
    // the field name rather than a bare ClassCastException.
    target.ringCon = Utils.castView(view, R.id.ring_con, "field 'ringCon'", ConstraintLayout.class);
    ringConView = view;
    // Every listener here calls the same onClick with the tapped view p0, so the fragment can tell
    // the 18 targets apart only through that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    // headImg is cast to CircleImageView from the circleimageview library, so a plain ImageView
    // under head_img would fail this cast.
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv' and method 'onClick'");
    target.userNameTv = Utils.castView(view, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    userNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five counters and hints are shown but never tapped, so no holder or listener is kept
    // for them.
    target.bagNumTv = Utils.findRequiredViewAsType(source, R.id.bag_num_tv, "field 'bagNumTv'", TextView.class);
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.daojuNumTv = Utils.findRequiredViewAsType(source, R.id.daoju_num_tv, "field 'daojuNumTv'", TextView.class);
    target.myChaobiTv = Utils.findRequiredViewAsType(source, R.id.my_chaobi_tv, "field 'myChaobiTv'", TextView.class);
    target.cangkuHintTv = Utils.findRequiredViewAsType(source, R.id.cangku_hint_tv, "field 'cangkuHintTv'", TextView.class);
    // This block follows the same find, cast, keep, listen sequence as ring_con. A throw partway
    // through construction leaves the earlier fields and listeners in place, with no binding
    // object returned to unbind them.
    view = Utils.findRequiredView(source, R.id.all_order_tv, "field 'allOrderTv' and method 'onClick'");
    target.allOrderTv = Utils.castView(view, R.id.all_order_tv, "field 'allOrderTv'", TextView.class);
    allOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waiting_pay_con, "field 'waitingPayCon' and method 'onClick'");
    target.waitingPayCon = Utils.castView(view, R.id.waiting_pay_con, "field 'waitingPayCon'", ConstraintLayout.class);
    waitingPayConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waiting_send_con, "field 'waitingSendCon' and method 'onClick'");
    target.waitingSendCon = Utils.castView(view, R.id.waiting_send_con, "field 'waitingSendCon'", ConstraintLayout.class);
    waitingSendConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waiting_receive_con, "field 'waitingReceiveCon' and method 'onClick'");
    target.waitingReceiveCon = Utils.castView(view, R.id.waiting_receive_con, "field 'waitingReceiveCon'", ConstraintLayout.class);
    waitingReceiveConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finishi_order_con, "field 'finishiOrderCon' and method 'onClick'");
    target.finishiOrderCon = Utils.castView(view, R.id.finishi_order_con, "field 'finishiOrderCon'", ConstraintLayout.class);
    finishiOrderConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_focus_con, "field 'myFocusCon' and method 'onClick'");
    target.myFocusCon = Utils.castView(view, R.id.my_focus_con, "field 'myFocusCon'", ConstraintLayout.class);
    myFocusConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_con, "field 'addressCon' and method 'onClick'");
    target.addressCon = Utils.castView(view, R.id.address_con, "field 'addressCon'", ConstraintLayout.class);
    addressConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.in_out_detail_con, "field 'inOutDetailCon' and method 'onClick'");
    target.inOutDetailCon = Utils.castView(view, R.id.in_out_detail_con, "field 'inOutDetailCon'", ConstraintLayout.class);
    inOutDetailConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_con, "field 'settingCon' and method 'onClick'");
    target.settingCon = Utils.castView(view, R.id.setting_con, "field 'settingCon'", ConstraintLayout.class);
    settingConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // inviteCodeTv is bound for display only; the tappable copy control is the separate
    // copy_code_tv.
    target.mineTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_title_tv, "field 'mineTitleTv'", TextView.class);
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_code_tv, "field 'copyCodeTv' and method 'onClick'");
    target.copyCodeTv = Utils.castView(view, R.id.copy_code_tv, "field 'copyCodeTv'", TextView.class);
    copyCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderHintTv = Utils.findRequiredViewAsType(source, R.id.order_hint_tv, "field 'orderHintTv'", TextView.class);
    // The three views shangpin_lin, daoju_lin and chaoxiang_lin are cast to LinearLayout, not
    // ConstraintLayout like the containers above, so a layout change to either type must be
    // matched here.
    view = Utils.findRequiredView(source, R.id.shangpin_lin, "field 'shangpinLin' and method 'onClick'");
    target.shangpinLin = Utils.castView(view, R.id.shangpin_lin, "field 'shangpinLin'", LinearLayout.class);
    shangpinLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daoju_lin, "field 'daojuLin' and method 'onClick'");
    target.daojuLin = Utils.castView(view, R.id.daoju_lin, "field 'daojuLin'", LinearLayout.class);
    daojuLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chaoxiang_lin, "field 'chaoxiangLin' and method 'onClick'");
    target.chaoxiangLin = Utils.castView(view, R.id.chaoxiang_lin, "field 'chaoxiangLin'", LinearLayout.class);
    chaoxiangLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is a click-only binding: the description mentions only the method, and the view goes
    // straight into its holder without a cast because nothing needs its type.
    view = Utils.findRequiredView(source, R.id.chat_customer, "method 'onClick'");
    chatCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup; once it succeeds, all 26 fields and 18 listeners are in place.
    view = Utils.findRequiredView(source, R.id.about_us_con, "method 'onClick'");
    aboutUsConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be nulled at once while the fields below are still
    // cleared through the local.
    MineFragment target = this.target;
    // A second unbind finds this.target null and throws instead of clearing an already cleared
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the 26 field references are dropped and the views themselves are untouched; listeners
    // stay attached until the block below.
    target.shareImg = null;
    target.ringImg = null;
    target.ringCon = null;
    target.headImg = null;
    target.userNameTv = null;
    target.bagNumTv = null;
    target.goodsNumTv = null;
    target.daojuNumTv = null;
    target.myChaobiTv = null;
    target.cangkuHintTv = null;
    target.allOrderTv = null;
    target.waitingPayCon = null;
    target.waitingSendCon = null;
    target.waitingReceiveCon = null;
    target.finishiOrderCon = null;
    target.myFocusCon = null;
    target.addressCon = null;
    target.inOutDetailCon = null;
    target.settingCon = null;
    target.mineTitleTv = null;
    target.inviteCodeTv = null;
    target.copyCodeTv = null;
    target.orderHintTv = null;
    target.shangpinLin = null;
    target.daojuLin = null;
    target.chaoxiangLin = null;

    // Each listener captured the fragment as target, so a tap would still call onClick while the
    // listener stays on its view. Setting it to null cuts that link, and then the holder is
    // cleared.
    ringConView.setOnClickListener(null);
    ringConView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    userNameTvView.setOnClickListener(null);
    userNameTvView = null;
    allOrderTvView.setOnClickListener(null);
    allOrderTvView = null;
    waitingPayConView.setOnClickListener(null);
    waitingPayConView = null;
    waitingSendConView.setOnClickListener(null);
    waitingSendConView = null;
    waitingReceiveConView.setOnClickListener(null);
    waitingReceiveConView = null;
    finishiOrderConView.setOnClickListener(null);
    finishiOrderConView = null;
    myFocusConView.setOnClickListener(null);
    myFocusConView = null;
    addressConView.setOnClickListener(null);
    addressConView = null;
    inOutDetailConView.setOnClickListener(null);
    inOutDetailConView = null;
    settingConView.setOnClickListener(null);
    settingConView = null;
    copyCodeTvView.setOnClickListener(null);
    copyCodeTvView = null;
    shangpinLinView.setOnClickListener(null);
    shangpinLinView = null;
    daojuLinView.setOnClickListener(null);
    daojuLinView = null;
    chaoxiangLinView.setOnClickListener(null);
    chaoxiangLinView = null;
    // These two views are reachable only through their holders, because the fragment has no fields
    // for them.
    chatCustomerView.setOnClickListener(null);
    chatCustomerView = null;
    aboutUsConView.setOnClickListener(null);
    // After this line every holder and this.target are null, so the binding keeps no reference to
    // the fragment or its views.
    aboutUsConView = null;
  }
}
