/*
 * Turns JSON text into an instance of the given class using Gson, returning null for null or empty
 * input and also when parsing throws.
 */
package com.evtelin.zy.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T jsonToBean(String json, Class<T> clz) {
        if (json != null) {
            try {
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    return gson.fromJson(json, clz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
