package com.evtelin.zy.albc;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;

/**
 * Advice for IM message notifications (bound in MyApplication); it keeps the SDK's default
 * notifications.
 */
public class NotificationInitSampleHelper extends IMNotification {

	public NotificationInitSampleHelper(Pointcut pointcut) {
		super(pointcut);
	}
}
