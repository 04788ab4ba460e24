/*
 * Lets the AspectJ advice proceed with creating a call: run reads stack, client, OkHttp request
 * and join point from state, in that order, and returns OkHttpStack.newCall.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewCallClosure extends AroundClosure {
    public NewCallClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return OkHttpStack.newCall((OkHttpStack) state[0], (OkHttpClient) state[1], (Request) state[2], (JoinPoint) state[3]);
    }
}
