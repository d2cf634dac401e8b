package com.garratia.commen.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading into ImageViews through Glide. A load for an activity that is already finishing
 * or destroyed is skipped, since Glide refuses it.
 */
public final class GlideUtil {

    /** Corner radius of the round variants, in dp. */
    private static final int ROUND_RADIUS_DP = 8;

    private GlideUtil() {
    }

    /**
     * Loads a URL or a local file path.
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads a drawable or mipmap resource.
     */
    public static void loadImg(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Loads with rounded corners; the image keeps the ImageView's own scale type.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .transform(new RoundedCorners(SizeUtil.dp2px(ROUND_RADIUS_DP)))
                .into(imageView);
    }

    /**
     * Crops the image to fill the ImageView, then rounds its corners.
     */
    public static void loadRoundImageCentercrop(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtil.dp2px(ROUND_RADIUS_DP)))
                .into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
