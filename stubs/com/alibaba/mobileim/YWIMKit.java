/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversationService;

/** The IM kit: login, conversations, and the SDK's pages (conversation list and chat). */
public class YWIMKit {

    private final Context context;
    private final YWIMCore core = new YWIMCore();
    private final YWConversationService conversationService = new YWConversationService(core);

    /**
     * Accepts every login at once (there is no IM server here): remembers the user id, then calls onSuccess on
     * the main thread. Logout forgets the user and its conversations, then calls onSuccess on the main thread.
     */
    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            core.setLoginUserId(param.userId);
            succeed(callback);
        }

        @Override
        public void logout(IWxCallback callback) {
            core.setLoginUserId(null);
            conversationService.clear();
            succeed(callback);
        }
    };

    YWIMKit(Context context) {
        this.context = context;
    }

    private static void succeed(final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    /** A new conversation-list page; a row opens that conversation's chat. */
    public Fragment getConversationFragment() {
        return new ConversationListFragment();
    }

    /** Opens the chat with this user: {@code activity.startActivity(kit.getChattingActivityIntent(userId))}. */
    public Intent getChattingActivityIntent(String userId) {
        return WxChattingActivity.intent(context, userId);
    }
}
