/*
 * Binds the two Lottie views of HechengResultActivity by id from a root view, which is the
 * window's decor view by default. Binding fails fast when a view is missing or of the wrong type.
 * unbind nulls those fields once and throws if it is called again.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.chaokaixiang.R;

public class HechengResultActivity_ViewBinding implements Unbinder {
  private HechengResultActivity target;

  public HechengResultActivity_ViewBinding(HechengResultActivity target) {
    // The decor view is the root searched, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HechengResultActivity_ViewBinding(HechengResultActivity target, View source) {
    this.target = target;

    target.lottieViewBox = Utils.findRequiredViewAsType(source, R.id.lottie_view_box, "field 'lottieViewBox'", LottieAnimationView.class);
    target.lottieViewBoxOpen = Utils.findRequiredViewAsType(source, R.id.lottie_view_box_open, "field 'lottieViewBoxOpen'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    HechengResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieViewBox = null;
    target.lottieViewBoxOpen = null;
  }
}
