package com.garratia.commen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state through ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public final class NetStatusUtil {

    private NetStatusUtil() {
    }

    /**
     * True when an active network is connected or connecting. A null context gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isHasConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
