package com.valdelin.chaokaixiang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.chaokaixiang.R;

/**
 * Binds OpenBoxActivity's views from source and sends clicks on 9 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class OpenBoxActivity_ViewBinding implements Unbinder {
  private OpenBoxActivity target;

  private View closeImgView;

  private View iv1View;

  private View iv2View;

  private View openFiveTvView;

  private View openTenTvView;

  private View closeImg1View;

  private View manyIv1View;

  private View manyIv2View;

  private View shouxiaBtnView;

  public OpenBoxActivity_ViewBinding(OpenBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenBoxActivity_ViewBinding(final OpenBoxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lottieViewBox = Utils.findRequiredViewAsType(source, R.id.lottie_view_box, "field 'lottieViewBox'", LottieAnimationView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", ConstraintLayout.class);
    target.lottieViewBoxOpen = Utils.findRequiredViewAsType(source, R.id.lottie_view_box_open, "field 'lottieViewBoxOpen'", LottieAnimationView.class);
    target.tryHintTv = Utils.findRequiredViewAsType(source, R.id.try_hint_tv, "field 'tryHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_five_tv, "field 'openFiveTv' and method 'onClick'");
    target.openFiveTv = Utils.castView(view, R.id.open_five_tv, "field 'openFiveTv'", TextView.class);
    openFiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_ten_tv, "field 'openTenTv' and method 'onClick'");
    target.openTenTv = Utils.castView(view, R.id.open_ten_tv, "field 'openTenTv'", TextView.class);
    openTenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLin = Utils.findRequiredViewAsType(source, R.id.content_lin, "field 'contentLin'", LinearLayout.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    target.lookMoreTv = Utils.findRequiredViewAsType(source, R.id.look_more_tv, "field 'lookMoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_img_1, "field 'closeImg1' and method 'onClick'");
    target.closeImg1 = Utils.castView(view, R.id.close_img_1, "field 'closeImg1'", ImageView.class);
    closeImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.many_iv1, "field 'manyIv1' and method 'onClick'");
    target.manyIv1 = Utils.castView(view, R.id.many_iv1, "field 'manyIv1'", ImageView.class);
    manyIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.many_iv2, "field 'manyIv2' and method 'onClick'");
    target.manyIv2 = Utils.castView(view, R.id.many_iv2, "field 'manyIv2'", ImageView.class);
    manyIv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lookCon = Utils.findRequiredViewAsType(source, R.id.look_con, "field 'lookCon'", ConstraintLayout.class);
    target.contentLin1 = Utils.findRequiredViewAsType(source, R.id.content_lin_1, "field 'contentLin1'", LinearLayout.class);
    target.lookCon1 = Utils.findRequiredViewAsType(source, R.id.look_con_1, "field 'lookCon1'", ConstraintLayout.class);
    target.openManyResult = Utils.findRequiredViewAsType(source, R.id.open_many_result, "field 'openManyResult'", ConstraintLayout.class);
    target.openManyContentCon = Utils.findRequiredViewAsType(source, R.id.open_many_content_con, "field 'openManyContentCon'", ConstraintLayout.class);
    target.youhuiFive = Utils.findRequiredViewAsType(source, R.id.youhui_five, "field 'youhuiFive'", TextView.class);
    target.youhuiLinFive = Utils.findRequiredViewAsType(source, R.id.youhui_lin_five, "field 'youhuiLinFive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shouxia_btn, "field 'shouxiaBtn' and method 'onClick'");
    target.shouxiaBtn = Utils.castView(view, R.id.shouxia_btn, "field 'shouxiaBtn'", ImageView.class);
    shouxiaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.youhuiTen = Utils.findRequiredViewAsType(source, R.id.youhui_ten, "field 'youhuiTen'", TextView.class);
    target.youhuiLinTen = Utils.findRequiredViewAsType(source, R.id.youhui_lin_ten, "field 'youhuiLinTen'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  public void unbind() {
    OpenBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.lottieViewBox = null;
    target.goodsImg = null;
    target.goodsNameTv = null;
    target.iv1 = null;
    target.iv2 = null;
    target.contentCon = null;
    target.lottieViewBoxOpen = null;
    target.tryHintTv = null;
    target.openFiveTv = null;
    target.openTenTv = null;
    target.contentLin = null;
    target.dataRv = null;
    target.lookMoreTv = null;
    target.closeImg1 = null;
    target.manyIv1 = null;
    target.manyIv2 = null;
    target.lookCon = null;
    target.contentLin1 = null;
    target.lookCon1 = null;
    target.openManyResult = null;
    target.openManyContentCon = null;
    target.youhuiFive = null;
    target.youhuiLinFive = null;
    target.shouxiaBtn = null;
    target.youhuiTen = null;
    target.youhuiLinTen = null;
    target.line = null;
    target.line1 = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    openFiveTvView.setOnClickListener(null);
    openFiveTvView = null;
    openTenTvView.setOnClickListener(null);
    openTenTvView = null;
    closeImg1View.setOnClickListener(null);
    closeImg1View = null;
    manyIv1View.setOnClickListener(null);
    manyIv1View = null;
    manyIv2View.setOnClickListener(null);
    manyIv2View = null;
    shouxiaBtnView.setOnClickListener(null);
    shouxiaBtnView = null;
  }
}
