/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A one-to-one conversation and its messages, oldest first. */
public class YWConversation {

    private final YWConversationService service;
    private final String conversationId;
    private final YWP2PConversationBody body;
    private final YWMessageSender sender = new YWMessageSender(this);
    private final List<YWMessage> messages = new CopyOnWriteArrayList<YWMessage>();

    YWConversation(YWConversationService service, String userId) {
        this.service = service;
        this.conversationId = userId;
        this.body = new YWP2PConversationBody(userId);
    }

    /** The other user's id. */
    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public YWMessageSender getMessageSender() {
        return sender;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }

    /** The newest message, or null. */
    public YWMessage getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    YWConversationService getService() {
        return service;
    }
}
