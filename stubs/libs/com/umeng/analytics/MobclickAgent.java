package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics MobclickAgent (com.umeng.umsdk:common), whose classes cannot
 * be loaded on the JVM (they carry no stack map frames and fail verification). This build sends
 * no analytics, so its calls do nothing.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
