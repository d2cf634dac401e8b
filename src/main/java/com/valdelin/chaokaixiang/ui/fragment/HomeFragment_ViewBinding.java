/*
 * Connects HomeFragment to its inflated layout. The constructor finds each required view by id in
 * source, casts it and assigns it to the matching fragment field. It gives three of them,
 * homeLeft, homeRight and ringImg, a debouncing click listener that forwards to the fragment's
 * onClick. unbind nulls every assigned field, detaches those three listeners and throws if called
 * again.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.chaokaixiang.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private HomeFragment target;

  /**
   * Raw references to the three clickable views, kept only so unbind can remove their listeners
   * after the fragment's own fields are nulled.
   */
  private View homeLeftView;

  private View homeRightView;

  private View ringImgView;

  /**
   * Any id missing from source, or bound to a view of another class, makes Utils throw an
   * IllegalStateException naming the field from the description string. The layout must therefore
   * contain all twenty-three ids used here.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Plain fields use a one-step lookup and cast. Their order relative to the clickable views
    // does not matter, since each lookup is independent.
    target.marqueeView1 = Utils.findRequiredViewAsType(source, R.id.marqueeView1, "field 'marqueeView1'", RecyclerView.class);
    target.titleBgImg = Utils.findRequiredViewAsType(source, R.id.title_bg_img, "field 'titleBgImg'", ImageView.class);
    target.allImg = Utils.findRequiredViewAsType(source, R.id.all_img, "field 'allImg'", ImageView.class);
    target.marqueeViewCon = Utils.findRequiredViewAsType(source, R.id.marqueeView_con, "field 'marqueeViewCon'", ConstraintLayout.class);
    target.allBagTv = Utils.findRequiredViewAsType(source, R.id.all_bag_tv, "field 'allBagTv'", TextView.class);
    target.openHintTv = Utils.findRequiredViewAsType(source, R.id.open_hint_tv, "field 'openHintTv'", TextView.class);
    target.openBagCon = Utils.findRequiredViewAsType(source, R.id.open_bag_con, "field 'openBagCon'", ConstraintLayout.class);
    target.fuqiZengTv = Utils.findRequiredViewAsType(source, R.id.fuqi_zeng_tv, "field 'fuqiZengTv'", TextView.class);
    target.bottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_con, "field 'bottomCon'", ConstraintLayout.class);
    target.lottieViewOpen = Utils.findRequiredViewAsType(source, R.id.lottie_view_open, "field 'lottieViewOpen'", LottieAnimationView.class);
    target.lottieViewLight = Utils.findRequiredViewAsType(source, R.id.lottie_view_light, "field 'lottieViewLight'", LottieAnimationView.class);
    target.lottieViewBox = Utils.findRequiredViewAsType(source, R.id.lottie_view_box, "field 'lottieViewBox'", LottieAnimationView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.boxRv = Utils.findRequiredViewAsType(source, R.id.box_rv, "field 'boxRv'", RecyclerView.class);
    // For clickable views the lookup and cast are split so the uncast View can be stored and given
    // the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.home_left, "field 'homeLeft' and method 'onClick'");
    target.homeLeft = Utils.castView(view, R.id.home_left, "field 'homeLeft'", ImageView.class);
    homeLeftView = view;
    // The debouncing listener drops clicks on any debounced view until a reset posted to the main
    // thread runs, so a rapid double tap reaches onClick once. The clicked view is passed on so
    // onClick can tell the three apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_right, "field 'homeRight' and method 'onClick'");
    target.homeRight = Utils.castView(view, R.id.home_right, "field 'homeRight'", ImageView.class);
    homeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ring_img, "field 'ringImg' and method 'onClick'");
    target.ringImg = Utils.castView(view, R.id.ring_img, "field 'ringImg'", ImageView.class);
    ringImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    target.danmuRv1 = Utils.findRequiredViewAsType(source, R.id.danmu_rv1, "field 'danmuRv1'", RecyclerView.class);
    target.danmuRv2 = Utils.findRequiredViewAsType(source, R.id.danmu_rv2, "field 'danmuRv2'", RecyclerView.class);
    target.bottomBg = Utils.findRequiredViewAsType(source, R.id.bottom_bg, "field 'bottomBg'", ImageView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.dailyFreeImg = Utils.findRequiredViewAsType(source, R.id.daily_free_img, "field 'dailyFreeImg'", ImageView.class);
  }

  /**
   * Reverses the constructor exactly once.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields releases the view hierarchy from the fragment; any later read
    // of them gets null.
    target.marqueeView1 = null;
    target.titleBgImg = null;
    target.allImg = null;
    target.marqueeViewCon = null;
    target.allBagTv = null;
    target.openHintTv = null;
    target.openBagCon = null;
    target.fuqiZengTv = null;
    target.bottomCon = null;
    target.lottieViewOpen = null;
    target.lottieViewLight = null;
    target.lottieViewBox = null;
    target.priceTv = null;
    target.boxRv = null;
    target.homeLeft = null;
    target.homeRight = null;
    target.ringImg = null;
    target.roleTv = null;
    target.danmuRv1 = null;
    target.danmuRv2 = null;
    target.bottomBg = null;
    target.hintTv = null;
    target.dailyFreeImg = null;

    // The listeners captured target, so they are detached before the stored views are dropped.
    // Otherwise the views would keep the fragment reachable and could still forward clicks.
    homeLeftView.setOnClickListener(null);
    homeLeftView = null;
    homeRightView.setOnClickListener(null);
    homeRightView = null;
    ringImgView.setOnClickListener(null);
    ringImgView = null;
  }
}
