package com.oblatia.sdk.common.http.mountain;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the OkHttp execute of a mountain call for the around advice: state is the call, the OkHttp call and the join point. */
class OkHttpExecuteClosure extends AroundClosure {
    OkHttpExecuteClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return CommonHttpCall.executeWithAspect((CommonHttpCall) s[0], (okhttp3.Call) s[1], (JoinPoint) s[2]);
    }
}
