/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

/** What a conversation is with; cast to the body of its type. */
public class YWConversationBody {
}
