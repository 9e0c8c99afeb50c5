package com.telnevia.module_base.utils;

import com.google.gson.Gson;

/**
 * JSON to bean and back, with one shared Gson.
 */
public final class GsonUtil {
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /** The bean the JSON describes; null for null or empty text. */
    public static <T> T json2bean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String bean2json(Object bean) {
        return gson.toJson(bean);
    }
}
