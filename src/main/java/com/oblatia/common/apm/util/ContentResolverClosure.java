/*
 * Replays an intercepted secure-setting lookup for AspectJ. run ignores its own argument and
 * passes the stored resolver, string and join point to DeviceUtils.getSecureSetting.
 */
package com.oblatia.common.apm.util;

import android.content.ContentResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContentResolverClosure extends AroundClosure {
    public ContentResolverClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.getSecureSetting((ContentResolver) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
