/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim;

/** The kit's session: who is logged in. */
public class YWIMCore {

    private volatile String loginUserId;

    YWIMCore() {
    }

    /** The logged-in user's id, or null. */
    public String getLoginUserId() {
        return loginUserId;
    }

    void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
