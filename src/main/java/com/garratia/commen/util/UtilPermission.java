package com.garratia.commen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. The caller requests the permissions itself and passes the result
 * of onRequestPermissionsResult here, which reports it to its PermissionCallbacks.
 */
public final class UtilPermission {

    private UtilPermission() {
    }

    public interface PermissionCallbacks {

        /**
         * Called with the permissions of this request that were granted (only when there are
         * any).
         */
        void onPermissionGranted(int requestCode, List<String> perms);

        /**
         * Called with the permissions of this request that were denied (only when there are any).
         */
        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /**
     * True when every one of perms is granted. Before Android 6 permissions are granted at
     * install, so this is always true there.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the result into granted and denied permissions and reports them to every receiver
     * that is a PermissionCallbacks: onPermissionGranted with the granted ones if any, then
     * onPermissionDenied with the denied ones if any. An empty result (a cancelled request)
     * reports nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionDenied(requestCode, denied);
            }
        }
    }
}
