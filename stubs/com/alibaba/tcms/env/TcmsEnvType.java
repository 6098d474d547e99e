/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.tcms.env;

/** Server environment of the push channel. */
public enum TcmsEnvType {
    ONLINE, PRE, TEST
}
