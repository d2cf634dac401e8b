/*
 * Attaches MyStockActivity's tab bar, pager, number text and top layout by looking up their ids
 * under a given root, by default the window's decor view. unbind nulls all four fields and the
 * stored target, so the activity must not touch those views afterwards. A second unbind throws
 * IllegalStateException.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyStockActivity_ViewBinding implements Unbinder {
  private MyStockActivity target;

  @UiThread
  public MyStockActivity_ViewBinding(MyStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStockActivity_ViewBinding(MyStockActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent from the layout or names a view of
    // another type.
    target.magicIndicator1 = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magicIndicator1'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.chaobiNumberTv = Utils.findRequiredViewAsType(source, R.id.chaobi_number_tv, "field 'chaobiNumberTv'", TextView.class);
    target.topCon = Utils.findRequiredViewAsType(source, R.id.top_con, "field 'topCon'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyStockActivity target = this.target;
    // A null target means unbind already ran, so repeated calls are rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator1 = null;
    target.viewPager = null;
    target.chaobiNumberTv = null;
    target.topCon = null;
  }
}
