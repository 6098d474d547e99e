/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

/** Sends into one conversation: the message is stored at once, the callback (if any) runs on the main thread. */
public class YWMessageSender {

    private final YWConversation conversation;

    YWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    public void sendMessage(final YWMessage message, long timeout, final IWxCallback callback) {
        message.setSent(conversation.getService().getLoginUserId(), System.currentTimeMillis());
        conversation.getMessages().add(message);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(message);
                }
            });
        }
    }
}
