/*
 * Wraps a call to ChannelUtil.deviceInfoAdviceIII as an AspectJ around closure; run ignores its
 * argument and casts the stored state: Context at index 0, DEVICES_INFO at 1, JoinPoint at 2.
 */
package com.oblatia.framework.util;

import android.content.Context;

import com.oblatia.sdk.core.UniqueIdUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 渠道管理切面closure
 */
public class ChannelDeviceInfoClosure extends AroundClosure {
    public ChannelDeviceInfoClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ChannelUtil.deviceInfoAdviceIII((Context)state[0], (UniqueIdUtils.DEVICES_INFO)state[1],(JoinPoint)state[2]);
    }
}
