/*
 * Static wrappers that pass a message unchanged to the Logger library at debug, error, info,
 * verbose or warning level, so callers call these methods instead of Logger itself.
 */
package com.garratia.commen.util;

import com.orhanobut.logger.Logger;

public class LogUtil {

    /**
     * Private so the class is only used through its static methods.
     */
    private LogUtil() {
    }

    private static final String TAG = "潮开箱";

    public static void d(String content) {
        Logger.d(content);
    }

    public static void e(String content) {
        Logger.e(content);
    }

    public static void i(String content) {
        Logger.i(content);
    }

    public static void v(String content) {
        Logger.v(content);
    }

    public static void w(String content) {
        Logger.w(content);
    }
}
