/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

/** Body of a one-to-one conversation: the other user. */
public class YWP2PConversationBody extends YWConversationBody {

    private final IYWContact contact;

    YWP2PConversationBody(final String userId) {
        contact = new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }
        };
    }

    public IYWContact getContact() {
        return contact;
    }
}
