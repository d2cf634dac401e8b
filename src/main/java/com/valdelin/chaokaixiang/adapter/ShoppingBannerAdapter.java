/*
 * Feeds category banner entries to a youth Banner. Each page is an ImageView inflated from
 * banner_image and rounded at creation, then filled by GlideUtil with a centre-cropped rounded
 * image. The context given at construction is used only for image loading.
 */
package com.valdelin.chaokaixiang.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.ShopCategoryResult;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ShoppingBannerAdapter extends BannerAdapter<ShopCategoryResult.BannerDataBean, ShoppingBannerAdapter.ImageHolder> {

    private Context context;

    public ShoppingBannerAdapter(List<ShopCategoryResult.BannerDataBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    //自定义的ImageHolder，减少findViewById调用次数
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires the root view of banner_image to be an ImageView, and ImageHolder's
        // constructor relies on the same thing.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        // BannerUtils rounding is applied only on Lollipop and later; on older versions the view
        // is left unrounded here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20);
        }
        return new ImageHolder(imageView);
    }

    //绑定数据
    @Override
    public void onBindView(ShoppingBannerAdapter.ImageHolder holder, ShopCategoryResult.BannerDataBean data, int position, int size) {
        //图片加载自己实现
        GlideUtil.loadRoundImageCentercrop(context, data.getImageurl(), holder.imageView);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The holder keeps the item view itself, so binding never searches the view hierarchy.
            this.imageView = (ImageView) view;
        }
    }
}
