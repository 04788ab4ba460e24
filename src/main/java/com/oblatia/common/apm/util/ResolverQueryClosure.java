/*
 * Replays an intercepted content-resolver query for AspectJ. The resolver, Uri, two string arrays
 * and two strings stored at indexes 0–5, plus the join point at index 6, go to
 * DeviceUtils.queryContentResolver in that order.
 */
package com.oblatia.common.apm.util;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResolverQueryClosure extends AroundClosure {
    public ResolverQueryClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.queryContentResolver((ContentResolver) state[0], (Uri) state[1], (String[]) state[2], (String) state[3], (String[]) state[4], (String) state[5], (JoinPoint) state[6]);
    }
}
