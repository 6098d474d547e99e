/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

/** Process helpers. The stand-in runs no separate push (TCMS) service process. */
public class SysUtil {

    /** Nothing to keep: the stand-in takes the Application from YWAPI.init. */
    public static void setApplication(Application application) {
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
