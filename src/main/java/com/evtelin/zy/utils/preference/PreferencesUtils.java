package com.evtelin.zy.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept apart from SPManager's default preferences (the saved account and the
 * "dayornight" switch), in their own file, so clearing SPManager at logout leaves them.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "zy_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    /** Null when the key was never stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    /** False when the key was never stored. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
