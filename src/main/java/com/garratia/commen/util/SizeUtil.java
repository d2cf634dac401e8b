package com.garratia.commen.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/pixel conversion and screen size. Uses the application's display metrics once init(Context)
 * has run, the system metrics before that.
 */
public final class SizeUtil {

    private static Context appContext;

    private SizeUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        Resources resources = appContext != null ? appContext.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }
}
