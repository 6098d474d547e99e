/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.tcms.env;

import android.content.Context;

/** The IM environment: always the production one here. */
public class YWEnvManager {

    public static YWEnvType getEnv(Context context) {
        return YWEnvType.ONLINE;
    }
}
