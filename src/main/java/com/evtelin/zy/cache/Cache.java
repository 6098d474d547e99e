package com.evtelin.zy.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.utils.GsonUtils;
import com.google.gson.Gson;

/**
 * The logged-in user, held in memory and kept as JSON in its own preferences file so it outlives
 * a restart. clear() forgets it (logout).
 */
public class Cache {

    private static final String FILE = "user_cache";
    private static final String KEY_USER = "user";

    private static User user;

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void saveUser(User u) {
        user = u;
        prefs().edit().putString(KEY_USER, u == null ? null : new Gson().toJson(u)).commit();
    }

    /** Null when no user is saved. */
    public static synchronized User getUser() {
        if (user == null) {
            user = GsonUtils.jsonToBean(prefs().getString(KEY_USER, null), User.class);
        }
        return user;
    }

    public static synchronized void clear() {
        user = null;
        prefs().edit().clear().commit();
    }
}
