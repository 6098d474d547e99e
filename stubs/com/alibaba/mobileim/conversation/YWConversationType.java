/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

/** Kind of conversation; the stand-in has one-to-one chats only. */
public enum YWConversationType {
    P2P
}
