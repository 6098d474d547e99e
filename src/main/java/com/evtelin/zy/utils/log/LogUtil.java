package com.evtelin.zy.utils.log;

import android.util.Log;

import com.evtelin.zy.configure.LogConfigure;
import com.google.gson.Gson;

/**
 * Log lines for the presenters: info writes a String as is and a response bean as its JSON;
 * errer writes the message with the exception's stack trace.
 */
public class LogUtil {

    private static final Gson GSON = new Gson();

    public static void info(String tag, Object obj) {
        if (!LogConfigure.showInfo) {
            return;
        }
        Log.i(tag, obj instanceof String ? (String) obj : GSON.toJson(obj));
    }

    public static void errer(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
