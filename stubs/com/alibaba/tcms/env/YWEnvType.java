/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.tcms.env;

/** IM server environment. */
public enum YWEnvType {
    ONLINE
}
