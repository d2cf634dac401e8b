package com.garratia.commen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over one SharedPreferences file. The Application calls init(Context) once before any
 * getInstance().
 */
public class SPUtil {

    private static final String FILE_NAME = "commen_sp";

    private static volatile SPUtil instance;
    private static Context appContext;

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sets the context the preferences are opened with. A later call (a new Application) makes
     * the next getInstance() open them again with the new context.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = null;
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    if (appContext == null) {
                        throw new IllegalStateException("SPUtil.init(Context) was not called");
                    }
                    instance = new SPUtil(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Stores value with its own type: Integer, Long, Float and Boolean keep their types, anything
     * else is stored as its String form. A null value removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }
}
