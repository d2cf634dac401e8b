/*
 * Connects a HechengFailDialog's views to its fields and sends clicks on the close and confirm
 * images to its onClick; unbind undoes both. The one-argument constructor, reached through
 * ButterKnife.bind, searches the window's decor view, so setContentView must have run first.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

public class HechengFailDialog_ViewBinding implements Unbinder {
  private HechengFailDialog target;

  private View closeView;
  private View confirmView;

  public HechengFailDialog_ViewBinding(HechengFailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public HechengFailDialog_ViewBinding(final HechengFailDialog target, View source) {
    this.target = target;

    View view;
    // Both clickable images share one onClick, which handles them the same way.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.confirm_img, "field 'confirmImg' and method 'onClick'");
    target.confirmImg = Utils.castView(view, R.id.confirm_img, "field 'confirmImg'", ImageView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Required lookups fail at once, naming the quoted field, if an id is missing from the layout.
    target.contentLin = Utils.findRequiredViewAsType(source, R.id.content_lin, "field 'contentLin'", LinearLayout.class);
    target.contetTv = Utils.findRequiredViewAsType(source, R.id.contet_tv, "field 'contetTv'", TextView.class);
    target.chaobiNumberTv = Utils.findRequiredViewAsType(source, R.id.chaobi_number_tv, "field 'chaobiNumberTv'", TextView.class);
    target.daojuLin = Utils.findRequiredViewAsType(source, R.id.daoju_lin, "field 'daojuLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HechengFailDialog target = this.target;
    // Only the first unbind works; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.line = null;
    target.confirmImg = null;
    target.contentLin = null;
    target.contetTv = null;
    target.chaobiNumberTv = null;
    target.daojuLin = null;

    // Clearing the listeners releases the anonymous listener classes' hold on the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
