/*
 * Binds ShoppingFragment's indicator, pager and search container, and routes taps on the search
 * button to the fragment's no-argument onClick. Only the two-argument constructor exists, so the
 * caller supplies the fragment's root view as source. Unbind clears the three fields first and
 * then the button's listener.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds ShoppingFragment's views from source and sends clicks on one of them to target.onClick. An
 * instance can be unbound only once.
 */
public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  private View btnSearchView;

  public ShoppingFragment_ViewBinding(final ShoppingFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator1 = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magicIndicator1'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // searchCon is only stored; no listener is set on it here.
    target.searchCon = Utils.findRequiredViewAsType(source, R.id.search_con, "field 'searchCon'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because this is the only click binding and onClick takes none.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator1 = null;
    target.viewPager = null;
    target.searchCon = null;

    // The anonymous listener captured target, so it must be removed; clearing this.target alone
    // would still let taps reach the fragment.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
