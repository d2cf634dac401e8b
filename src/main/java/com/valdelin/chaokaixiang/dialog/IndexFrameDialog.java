/*
 * Shows a centered, full-width popup that loads one image from an IndexFrameResult and reports
 * taps on that image or on the close icon to an OnClicks callback. Both taps hand back the result
 * the dialog currently holds, and neither tap dismisses the dialog, so closing is left to the
 * callback. setIndexFrameResult swaps the held result and reloads the image.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.bean.IndexFrameResult;

public class IndexFrameDialog extends Dialog {

    /**
     * Owning activity, used as the Glide context when the image loads.
     */
    BaseActivity context;

    @BindView(R.id.content_img)
    ImageView contentImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.close_img)
    ImageView closeImg;

    private OnClicks onClicks;
    private IndexFrameResult indexFrameResult;


    /**
     * Only stores the inputs. Views are not bound until onCreate, so nothing is drawn yet.
     */
    public IndexFrameDialog(BaseActivity context, OnClicks onClicks, IndexFrameResult indexFrameResult) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onClicks = onClicks;
        this.indexFrameResult = indexFrameResult;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_index_frame);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Touches outside the window do not close the popup.
        setCanceledOnTouchOutside(false);
        // Set after setContentView so the window spans the screen width while its height wraps the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /**
     * Only the image is filled in. titleTv and contentTv keep whatever the layout gives them.
     */
    private void initView() {
        GlideUtil.loadImg(context, indexFrameResult.getImage(), contentImg);
    }


    @OnClick({R.id.close_img, R.id.content_img})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close_img:

                onClicks.onCloseClick(indexFrameResult);
                break;
            case R.id.content_img:
                onClicks.onClick(indexFrameResult);

                break;
        }
    }


    /**
     * Call only after onCreate has run, because initView writes into contentImg, which is bound
     * there.
     */
    public void setIndexFrameResult(IndexFrameResult indexFrameResult) {
        this.indexFrameResult = indexFrameResult;
        initView();


    }

    /**
     * Callback for the two taps. Each receives the result held at the moment of the tap.
     */
    public interface OnClicks {
        public void onClick(IndexFrameResult indexFrameResult);

        public void onCloseClick(IndexFrameResult indexFrameResult);
    }
}
