/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

/** Base of an advice for SDK-wide settings; the app's subclass overrides nothing the stand-in calls. */
public abstract class IMSDKGlobalConfig {

    public IMSDKGlobalConfig(Pointcut pointcut) {
    }
}
