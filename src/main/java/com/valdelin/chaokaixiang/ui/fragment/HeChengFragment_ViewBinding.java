/*
 * Connects HeChengFragment to its inflated layout. The constructor looks up each view by resource
 * id in source, casts it to the type the fragment field expects and stores it in that field. It
 * also attaches a debouncing click listener to thirteen views, and every one of them forwards to
 * the fragment's single onClick. The binding keeps its own references to those clickable views so
 * that unbind can later detach their listeners. unbind reverses both steps and may be called only
 * once.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

/**
 * Holds the fragment between construction and unbind; a null target marks the binding as already
 * cleared.
 */
public class HeChengFragment_ViewBinding implements Unbinder {
  private HeChengFragment target;

  /**
   * This and the following View fields keep the raw clickable views, one for each listener
   * attached in the constructor. They exist only so unbind can reach each view and remove its
   * listener, because the fragment fields are nulled first and deleteCard has no fragment field at
   * all.
   */
  private View addConView;

  private View currentConView;

  private View touruJianView;

  private View touruJiaView;

  private View hechengJianView;

  private View hechengJiaView;

  private View mofaConView;

  private View duihuanQifuBtvView;

  private View buySuipianBtvView;

  private View hechengTvView;

  private View openDuihuanView;

  private View shouqiImgView;

  private View deleteCardView;

  /**
   * Every id looked up here must exist under source, or Utils throws an IllegalStateException
   * whose message includes the quoted description, such as field 'addCon' and method 'onClick'. A
   * view of the wrong class fails the same way in castView. target is final so the anonymous
   * listeners below can capture it.
   */
  public HeChengFragment_ViewBinding(final HeChengFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both the cast field and the raw View kept for
    // unbinding.
    View view;
    // Clickable views take two steps, lookup then cast, so the uncast View can be stored in
    // addConView and given the listener.
    view = Utils.findRequiredView(source, R.id.add_con, "field 'addCon' and method 'onClick'");
    target.addCon = Utils.castView(view, R.id.add_con, "field 'addCon'", ConstraintLayout.class);
    addConView = view;
    // DebouncingOnClickListener lets one click through, then drops further clicks on any debounced
    // view until a reset posted to the main thread runs. A quick double tap therefore calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so HeChengFragment.onClick has to tell
        // the thirteen sources apart by the view or its id.
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and cast in
    // one call and keeps no extra reference.
    target.currentImg = Utils.findRequiredViewAsType(source, R.id.current_img, "field 'currentImg'", ImageView.class);
    target.currentTv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'currentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.current_con, "field 'currentCon' and method 'onClick'");
    target.currentCon = Utils.castView(view, R.id.current_con, "field 'currentCon'", ConstraintLayout.class);
    currentConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taiziImg = Utils.findRequiredViewAsType(source, R.id.taizi_img, "field 'taiziImg'", ImageView.class);
    target.addLin = Utils.findRequiredViewAsType(source, R.id.add_lin, "field 'addLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.touru_jian, "field 'touruJian' and method 'onClick'");
    target.touruJian = Utils.castView(view, R.id.touru_jian, "field 'touruJian'", StateButton.class);
    touruJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // touruEdit and hechengEdit are bound as TextView, so a layout view of any TextView subclass
    // satisfies the cast.
    target.touruEdit = Utils.findRequiredViewAsType(source, R.id.touru_edit, "field 'touruEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touru_jia, "field 'touruJia' and method 'onClick'");
    target.touruJia = Utils.castView(view, R.id.touru_jia, "field 'touruJia'", StateButton.class);
    touruJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.touruLin = Utils.findRequiredViewAsType(source, R.id.touru_lin, "field 'touruLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hecheng_jian, "field 'hechengJian' and method 'onClick'");
    target.hechengJian = Utils.castView(view, R.id.hecheng_jian, "field 'hechengJian'", StateButton.class);
    hechengJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hechengEdit = Utils.findRequiredViewAsType(source, R.id.hecheng_edit, "field 'hechengEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hecheng_jia, "field 'hechengJia' and method 'onClick'");
    target.hechengJia = Utils.castView(view, R.id.hecheng_jia, "field 'hechengJia'", StateButton.class);
    hechengJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mofa_con, "field 'mofaCon' and method 'onClick'");
    target.mofaCon = Utils.castView(view, R.id.mofa_con, "field 'mofaCon'", ConstraintLayout.class);
    mofaConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chenggonglvTv = Utils.findRequiredViewAsType(source, R.id.chenggonglv_tv, "field 'chenggonglvTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.duihuan_qifu_btv, "field 'duihuanQifuBtv' and method 'onClick'");
    target.duihuanQifuBtv = Utils.castView(view, R.id.duihuan_qifu_btv, "field 'duihuanQifuBtv'", StateButton.class);
    duihuanQifuBtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mySuipianTv = Utils.findRequiredViewAsType(source, R.id.my_suipian_tv, "field 'mySuipianTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_suipian_btv, "field 'buySuipianBtv' and method 'onClick'");
    target.buySuipianBtv = Utils.castView(view, R.id.buy_suipian_btv, "field 'buySuipianBtv'", StateButton.class);
    buySuipianBtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hecheng_tv, "field 'hechengTv' and method 'onClick'");
    target.hechengTv = Utils.castView(view, R.id.hecheng_tv, "field 'hechengTv'", TextView.class);
    hechengTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chaobiYueTv = Utils.findRequiredViewAsType(source, R.id.chaobi_yue_tv, "field 'chaobiYueTv'", TextView.class);
    target.xiaohaoTv = Utils.findRequiredViewAsType(source, R.id.xiaohao_tv, "field 'xiaohaoTv'", TextView.class);
    target.qifuNumTv = Utils.findRequiredViewAsType(source, R.id.qifu_num_tv, "field 'qifuNumTv'", TextView.class);
    // The drawer, list and refresh views are bound for the fragment's use, but this binding
    // attaches no listener to them.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.keduiRv = Utils.findRequiredViewAsType(source, R.id.kedui_rv, "field 'keduiRv'", RecyclerView.class);
    target.keduiSwipe = Utils.findRequiredViewAsType(source, R.id.kedui_swipe, "field 'keduiSwipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.open_duihuan, "field 'openDuihuan' and method 'onClick'");
    target.openDuihuan = Utils.castView(view, R.id.open_duihuan, "field 'openDuihuan'", ImageView.class);
    openDuihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shouqi_img, "field 'shouqiImg' and method 'onClick'");
    target.shouqiImg = Utils.castView(view, R.id.shouqi_img, "field 'shouqiImg'", ImageView.class);
    shouqiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.danmuRv1 = Utils.findRequiredViewAsType(source, R.id.danmu_rv1, "field 'danmuRv1'", RecyclerView.class);
    target.danmuRv2 = Utils.findRequiredViewAsType(source, R.id.danmu_rv2, "field 'danmuRv2'", RecyclerView.class);
    // delete_card is wired for clicks only. Its description names no field, so nothing is cast or
    // stored on the fragment, and deleteCardView is its only reference.
    view = Utils.findRequiredView(source, R.id.delete_card, "method 'onClick'");
    deleteCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor and may be called only once.
   */
  @Override
  public void unbind() {
    HeChengFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so the binding counts as cleared from this
    // point on.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout; fragment code that
    // reads them after unbind sees null.
    target.addCon = null;
    target.currentImg = null;
    target.currentTv = null;
    target.currentCon = null;
    target.taiziImg = null;
    target.addLin = null;
    target.touruJian = null;
    target.touruEdit = null;
    target.touruJia = null;
    target.touruLin = null;
    target.hechengJian = null;
    target.hechengEdit = null;
    target.hechengJia = null;
    target.mofaCon = null;
    target.chenggonglvTv = null;
    target.duihuanQifuBtv = null;
    target.mySuipianTv = null;
    target.buySuipianBtv = null;
    target.hechengTv = null;
    target.chaobiYueTv = null;
    target.xiaohaoTv = null;
    target.qifuNumTv = null;
    target.drawerLayout = null;
    target.keduiRv = null;
    target.keduiSwipe = null;
    target.openDuihuan = null;
    target.roleTv = null;
    target.shouqiImg = null;
    target.danmuRv1 = null;
    target.danmuRv2 = null;

    // Each listener captured target, so removing it stops the views from keeping the fragment
    // reachable and from delivering clicks to it. The stored View fields are then nulled as well.
    addConView.setOnClickListener(null);
    addConView = null;
    currentConView.setOnClickListener(null);
    currentConView = null;
    touruJianView.setOnClickListener(null);
    touruJianView = null;
    touruJiaView.setOnClickListener(null);
    touruJiaView = null;
    hechengJianView.setOnClickListener(null);
    hechengJianView = null;
    hechengJiaView.setOnClickListener(null);
    hechengJiaView = null;
    mofaConView.setOnClickListener(null);
    mofaConView = null;
    duihuanQifuBtvView.setOnClickListener(null);
    duihuanQifuBtvView = null;
    buySuipianBtvView.setOnClickListener(null);
    buySuipianBtvView = null;
    hechengTvView.setOnClickListener(null);
    hechengTvView = null;
    openDuihuanView.setOnClickListener(null);
    openDuihuanView = null;
    shouqiImgView.setOnClickListener(null);
    shouqiImgView = null;
    deleteCardView.setOnClickListener(null);
    deleteCardView = null;
  }
}
