/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

/** Looks of the chat page; 0 / null mean "the page's own default". */
public abstract class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    public int getLeftImageMsgBackgroundResId() {
        return 0;
    }

    public int getLeftTextMsgBackgroundResId() {
        return 0;
    }

    public int getRightImageMsgBackgroundResId() {
        return 0;
    }

    public int getRightTextMsgBackgroundResId() {
        return 0;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater,
            YWConversation conversation) {
        return null;
    }
}
