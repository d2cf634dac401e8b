/*
 * Fills MyAddressActivity's list field and wires the add-address button to the activity's
 * no-argument onClick, keeping that button so unbind can detach its listener. Unbinding clears the
 * list field first, then removes the listener.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds MyAddressActivity's views from source and sends clicks on one of them to target.onClick. An
 * instance can be unbound only once.
 */
public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  /**
   * This is kept here, not in target, because the activity has no field for the button, and unbind
   * still needs it to drop the listener.
   */
  private View addAddressBtnView;

  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_address_btn, "method 'onClick'");
    addAddressBtnView = view;
    // The debouncing listener drops taps that follow the previous one too closely, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRv = null;

    addAddressBtnView.setOnClickListener(null);
    addAddressBtnView = null;
  }
}
