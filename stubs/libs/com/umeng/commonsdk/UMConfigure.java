package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common), whose classes cannot
 * be loaded on the JVM (they carry no stack map frames and fail verification). This build sends
 * no analytics, so initialising does nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
