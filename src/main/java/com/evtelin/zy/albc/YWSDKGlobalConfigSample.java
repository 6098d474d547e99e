package com.evtelin.zy.albc;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMSDKGlobalConfig;

/**
 * Advice for the IM SDK's global settings (bound in MyApplication); it keeps the SDK's defaults.
 */
public class YWSDKGlobalConfigSample extends IMSDKGlobalConfig {

	public YWSDKGlobalConfigSample(Pointcut pointcut) {
		super(pointcut);
	}
}
