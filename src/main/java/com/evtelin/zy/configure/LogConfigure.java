package com.evtelin.zy.configure;

import android.content.pm.ApplicationInfo;

import com.evtelin.zy.MyApplication;

/**
 * Decides at start-up how much LogUtil writes: info lines only in a debuggable build, errors
 * always.
 */
public class LogConfigure {

    public static boolean showInfo = false;

    public static void init() {
        ApplicationInfo info = MyApplication.getContext().getApplicationInfo();
        showInfo = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
