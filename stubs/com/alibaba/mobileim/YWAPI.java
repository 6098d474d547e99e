/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim;

import android.app.Application;

/** Entry point: one kit per process, usable before any login. */
public class YWAPI {

    private static Application sApplication;
    private static YWIMKit sKit;

    /** Starts the SDK for this process: a fresh kit with no login and no conversations. */
    public static synchronized void init(Application application, String appKey) {
        sApplication = application;
        sKit = new YWIMKit(application);
    }

    public static synchronized YWIMKit getIMKitInstance() {
        if (sKit == null) {
            sKit = new YWIMKit(sApplication);
        }
        return sKit;
    }

    /** The kit for this account: the process's kit, with the account as its user. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = getIMKitInstance();
        kit.getIMCore().setLoginUserId(userId);
        return kit;
    }
}
