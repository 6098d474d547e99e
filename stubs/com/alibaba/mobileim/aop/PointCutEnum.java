/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.aop;

/** Where an advice class is bound. The stand-in's pages find advices by their type, not by this key. */
public enum PointCutEnum {
    CHATTING_FRAGMENT_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    NOTIFICATION_POINTCUT
}
