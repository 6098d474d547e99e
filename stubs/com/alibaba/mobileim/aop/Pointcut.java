/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.aop;

/** The page an advice is attached to (the chat page passes its Fragment). */
public interface Pointcut {
}
