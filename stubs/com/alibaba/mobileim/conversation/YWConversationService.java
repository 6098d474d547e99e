/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The logged-in user's conversations, kept in memory, one per other user id (ids are lower case). */
public class YWConversationService {

    private final YWIMCore core;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();

    public YWConversationService(YWIMCore core) {
        this.core = core;
    }

    /** The conversation with this user, created when there is none yet. */
    public synchronized YWConversation getConversation(String userId) {
        String id = userId.toLowerCase(Locale.ROOT);
        YWConversation c = conversations.get(id);
        if (c == null) {
            c = new YWConversation(this, id);
            conversations.put(id, c);
        }
        return c;
    }

    /** All conversations, the one with the newest message first; those without messages last. */
    public synchronized List<YWConversation> getConversations() {
        List<YWConversation> list = new ArrayList<YWConversation>(conversations.values());
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                long ta = a.getLatestMessage() == null ? 0 : a.getLatestMessage().getTime();
                long tb = b.getLatestMessage() == null ? 0 : b.getLatestMessage().getTime();
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return list;
    }

    /** Drops every conversation (on logout). */
    public synchronized void clear() {
        conversations.clear();
    }

    String getLoginUserId() {
        return core.getLoginUserId();
    }
}
