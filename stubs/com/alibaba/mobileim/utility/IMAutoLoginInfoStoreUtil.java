/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.utility;

/**
 * The account the SDK would log in again by itself. The stand-in stores no login across process starts,
 * so there is none.
 */
public class IMAutoLoginInfoStoreUtil {

    public static String getLoginUserId() {
        return null;
    }

    public static String getAppkey() {
        return null;
    }
}
