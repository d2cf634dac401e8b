package com.garratia.commen.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to object and back with one shared Gson instance.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /**
     * Returns null for null, empty or unparsable JSON instead of throwing, so a cleared or damaged
     * stored value reads as "nothing stored".
     */
    public static <T> T jsonToModel(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtil.e("jsonToModel: " + e.getMessage());
            return null;
        }
    }

    public static String modelToJson(Object obj) {
        return GSON.toJson(obj);
    }
}
