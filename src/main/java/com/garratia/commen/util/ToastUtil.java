package com.garratia.commen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The caller calls show() on the result.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static Toast makeText(Context context, String msg) {
        return Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, Toast.LENGTH_SHORT);
    }
}
