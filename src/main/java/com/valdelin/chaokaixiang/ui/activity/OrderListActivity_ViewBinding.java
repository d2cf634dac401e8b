/*
 * Binds OrderListActivity's tab indicator and pager by id into the activity's fields and nulls
 * them again on unbind. The layout must already be set, since each lookup throws when its view is
 * absent or of another type.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds OrderListActivity's views from source. An instance can be unbound only once.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.magicIndicator1 = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magicIndicator1'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // The target field doubles as the bound flag: it is read into a local, checked and nulled
    // before the view fields are cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator1 = null;
    target.viewPager = null;
  }
}
