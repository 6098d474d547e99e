package com.evtelin.zy.utils.appinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.evtelin.zy.MyApplication;

import java.util.UUID;

/**
 * Facts about this installation, read through the application context.
 */
public class AppInfo {

    private static String deviceId;

    /**
     * The anonymous device id sent as "uuid": the system's ANDROID_ID, or, where the system has
     * none, a random id made once and kept in preferences.
     */
    public static synchronized String deviceID() {
        if (deviceId == null) {
            Context context = MyApplication.getContext();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
                id = prefs.getString("uuid", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("uuid", id).commit();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }
}
