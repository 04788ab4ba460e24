/*
 * Lets the AspectJ advice proceed with a synchronous call: run reads stack, Call and join point
 * from the state array, in that order, and returns OkHttpStack.executeCall.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExecuteCallClosure extends AroundClosure {
    public ExecuteCallClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return OkHttpStack.executeCall((OkHttpStack) state[0], (Call) state[1], (JoinPoint) state[2]);
    }
}
