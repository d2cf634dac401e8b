/*
 * Connects ShareHintDialog's annotated fields and click method to the views in its layout, and
 * undoes that link on unbind. The constructor looks up each view by id and casts it to the field's
 * type. For the four clickable views it also installs a DebouncingOnClickListener that forwards to
 * the dialog's onClick, and keeps those views in fields so unbind can detach the listeners. unbind
 * clears the dialog's view fields and these listeners, and may run only once.
 */
package com.valdelin.chaokaixiang.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.R;

public class ShareHintDialog_ViewBinding implements Unbinder {
  private ShareHintDialog target;

  /**
   * Held only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View closeImgView2131230923;

  private View jianImgView2131231135;

  private View jiaImgView2131231137;

  private View confirmBtnView2131230930;

  public ShareHintDialog_ViewBinding(ShareHintDialog target) {
    // With no explicit root, lookups start from the dialog window's decor view, so the content
    // view must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareHintDialog_ViewBinding(final ShareHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, rather
    // than leaving a null field.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView2131230923 = view;
    // The debouncing listener drops clicks that arrive right after a handled one, then delegates
    // to the dialog's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian_img, "field 'jianImg' and method 'onClick'");
    target.jianImg = Utils.castView(view, R.id.jian_img, "field 'jianImg'", ImageView.class);
    jianImgView2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.jia_img, "field 'jiaImg' and method 'onClick'");
    target.jiaImg = Utils.castView(view, R.id.jia_img, "field 'jiaImg'", ImageView.class);
    jiaImgView2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", StateButton.class);
    confirmBtnView2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentCon = Utils.findRequiredViewAsType(source, R.id.content_con, "field 'contentCon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareHintDialog target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.titleTv = null;
    target.jianImg = null;
    target.numberEdit = null;
    target.jiaImg = null;
    target.confirmBtn = null;
    target.contentCon = null;

    closeImgView2131230923.setOnClickListener(null);
    closeImgView2131230923 = null;
    jianImgView2131231135.setOnClickListener(null);
    jianImgView2131231135 = null;
    jiaImgView2131231137.setOnClickListener(null);
    jiaImgView2131231137 = null;
    confirmBtnView2131230930.setOnClickListener(null);
    confirmBtnView2131230930 = null;
  }
}
