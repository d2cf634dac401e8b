/*
 * Wires IndexFrameDialog's content image, title text, content text and close image into the
 * dialog's fields. Taps on the content image and on the close image both go to the dialog's
 * onClick(View), which must separate them by the view passed in. Those two views are stored
 * privately so unbind can remove their listeners after nulling the four dialog fields.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelin.chaokaixiang.R;

/**
 * Binds IndexFrameDialog's views from source and sends clicks on 2 of them to target.onClick. An
 * instance can be unbound only once.
 */
public class IndexFrameDialog_ViewBinding implements Unbinder {
  private IndexFrameDialog target;

  private View contentImgView;

  private View closeImgView;

  /**
   * Binds against the window's decor view, so the dialog's content must be set first; otherwise
   * the required lookups throw.
   */
  public IndexFrameDialog_ViewBinding(IndexFrameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndexFrameDialog_ViewBinding(final IndexFrameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content_img, "field 'contentImg' and method 'onClick'");
    target.contentImg = Utils.castView(view, R.id.content_img, "field 'contentImg'", ImageView.class);
    contentImgView = view;
    // The content image is clickable too, so onClick can receive either image; a tap that lands
    // before the previous click's posted reset is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFrameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is nulled first so a second call fails at the null check rather than on the
    // saved views cleared below.
    this.target = null;

    target.contentImg = null;
    target.titleTv = null;
    target.contentTv = null;
    target.closeImg = null;

    // Listeners are removed through the saved views, as the dialog's fields were just nulled.
    contentImgView.setOnClickListener(null);
    contentImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
