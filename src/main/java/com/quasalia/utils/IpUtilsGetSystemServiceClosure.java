package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpUtilsGetSystemServiceClosure extends AroundClosure {

    /**
     * Create a closure from an array of all inputs (parameters) to proceed().
     *
     * @param state the Object[] elements to use as inputs.  "This" if any
     *             in state[0].
     */
    public IpUtilsGetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold a Context at [0], a service name String at [1] and a JoinPoint at [2].
        // Other types throw ClassCastException. The args passed to run are ignored.
        Object[] strings = this.state;
        Context cxt = (Context) strings[0];
        String serviceName = (String) strings[1];
        JoinPoint jp = (JoinPoint) strings[2];
        return IpUtils.callGetSystemService(cxt, serviceName, jp);
    }
}
