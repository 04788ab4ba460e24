/*
 * Carries the state for the HEAD probe's newCall in DLManager.downloadToFile into
 * AspectjUtil.handleOkHttp. The state array holds the DLManager, OkHttpClient, Request and
 * JoinPoint in that order, and run ignores its args and returns the Call from
 * DLManager.newHeadCall.
 */
package com.oblatia.sdk.common.download.bizs;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeadCallClosure extends AroundClosure {
    public HeadCallClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args)  {
        Object[] state = this.state;
        DLManager reqClient = (DLManager)state[0];
        OkHttpClient client = (OkHttpClient)state[1];
        Request request = (Request)state[2];
        JoinPoint joinPoint = (JoinPoint)state[3];
        return DLManager.newHeadCall(reqClient, client, request, joinPoint);
    }
}
