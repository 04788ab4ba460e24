/*
 * Carries the GET probe's execute step into AspectjUtil.handleOkHttp. The state array holds the
 * DLManager, Call and JoinPoint in that order, and run ignores its args and returns
 * DLManager.executeGet's Response, passing on any IOException.
 */
package com.oblatia.sdk.common.download.bizs;

import java.io.IOException;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetExecuteClosure extends AroundClosure {
    public GetExecuteClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) throws IOException {
        Object[] state = this.state;
        DLManager reqClient = (DLManager)state[0];

        Call call = (Call)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        return DLManager.executeGet(reqClient, call, joinPoint);
    }
}
