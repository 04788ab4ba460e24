package com.talvotix.utils;

import android.content.Context;

import com.oblatia.sdk.core.UniqueIdUtils;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of getDeviceId's device-info lookup: state is the session, the context, the kind of
 * info and the join point; proceeding reads it from UniqueIdUtils.
 */
public class Session$AjcClosure1 extends AroundClosure {
    public Session$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return UniqueIdUtils.getDeviceInfo((Context) state[1], (UniqueIdUtils.DEVICES_INFO) state[2]);
    }
}
