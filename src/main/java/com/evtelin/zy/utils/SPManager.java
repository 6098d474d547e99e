/*
 * Wraps the default SharedPreferences in a lazily created singleton with static accessors.
 * getInstance must be called first, since every static method dereferences mSpManager. The
 * setters, remove and clear only stage changes on a single shared editor, and nothing is saved
 * until EditCommit runs.
 */
package com.evtelin.zy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPManager {

    protected static SPManager mSpManager = null;
    private SharedPreferences prefs = null;
    public static SharedPreferences.Editor edit = null;

    public SPManager(Context context) {
        //获取SharedPreferences对象
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // edit is static, so each constructor call replaces the editor that all the static setters
        // use.
        edit = prefs.edit();
    }

    /**
     * Only the first call creates the instance, so a Context passed in later calls has no effect.
     */
    public static SPManager getInstance(Context context) {
        if (mSpManager == null) {
            mSpManager = new SPManager(context);
        }
        return mSpManager;
    }

    public static void EditCommit() {
        mSpManager.edit.commit();
    }

    public static String getString(String key, String defValue) {
        return mSpManager.prefs.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        mSpManager.edit.putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return mSpManager.prefs.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        mSpManager.edit.putInt(key, value);
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        return mSpManager.prefs.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, Boolean value) {
        mSpManager.edit.putBoolean(key, value);
    }

    public static void remove(String key) {
        mSpManager.edit.remove(key);
    }

    public static void clear() {
        mSpManager.edit.clear();
    }

}
