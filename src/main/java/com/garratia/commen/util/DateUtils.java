package com.garratia.commen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown formatting.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern in the device time zone, e.g.
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatBymills(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Formats a number of seconds as a zero-padded clock: "mm:ss" under one hour, "HH:mm:ss" from
     * one hour on. Negative values count as 0. For example 65 gives "01:05", 3725 gives "01:02:05".
     */
    public static String formatSecondsTo00(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
