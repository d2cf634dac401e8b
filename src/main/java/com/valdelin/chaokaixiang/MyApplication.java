package com.valdelin.chaokaixiang;

import android.app.Application;

import com.garratia.commen.util.SPUtil;
import com.garratia.commen.util.SizeUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Process-wide setup: gives SPUtil and SizeUtil the application context, and installs the Logger
 * adapter that LogUtil writes through.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtil.init(this);
        SizeUtil.init(this);
        // Cleared first so a re-created Application (as under tests) does not log twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
