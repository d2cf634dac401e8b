package com.garratia.commen.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App directories.
 */
public final class UtilFile {

    private UtilFile() {
    }

    /**
     * The app's cache directory, without a trailing "/": the external cache dir
     * (Android/data/&lt;package&gt;/cache) when shared storage is mounted, otherwise the internal
     * cache dir. A FileProvider sharing files from here needs both external-cache-path and
     * cache-path entries.
     */
    public static String getCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
