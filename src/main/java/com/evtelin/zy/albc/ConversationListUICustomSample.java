package com.evtelin.zy.albc;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * Advice for the IM conversation list page (bound in MyApplication); it keeps the SDK's default
 * list.
 */
public class ConversationListUICustomSample extends IMConversationListUI {

	public ConversationListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}
}
