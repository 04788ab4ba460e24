/*
 * AspectJ around-closure whose run method reads a Context, a service name and a JoinPoint from
 * state indices 0 to 2, then calls QaTestController.callGetSystemService.
 */
package com.oblatia.framework.qatest;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetSystemServiceClosure extends AroundClosure {

    public GetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return QaTestController.callGetSystemService((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
