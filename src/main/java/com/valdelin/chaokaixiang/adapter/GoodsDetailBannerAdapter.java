/*
 * Banner library adapter that turns a list of image URL strings into pages. onCreateHolder
 * inflates banner_image and wraps its root ImageView in an ImageHolder. onBindView then loads the
 * page's string into that view through GlideUtil.
 */
package com.valdelin.chaokaixiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class GoodsDetailBannerAdapter extends BannerAdapter<String, GoodsDetailBannerAdapter.ImageHolder> {

    /**
     * Passed alongside the list and used for the Glide loads.
     */
    private Context context;

    public GoodsDetailBannerAdapter(List<String> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires the root view of banner_image to be an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        GlideUtil.loadImg(context, data, holder.imageView);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            // Same view the holder was built with; onBindView loads into it.
            this.imageView = (ImageView) view;
        }
    }
}
