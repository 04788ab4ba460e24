/*
 * Replays a deferred getSystemService call for an around advice. run ignores its args, casts the
 * four state slots back to WebViewImpl, Context, the name String and JoinPoint, and returns
 * WebViewImpl.getSystemService_aroundBody0 on them.
 */
package com.lorradex.rd;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewImpl impl = (WebViewImpl)state[0];
        Context context = (Context)state[1];
        String name = (String)state[2];
        org.aspectj.lang.JoinPoint joinPoint = (JoinPoint)state[3];
        return WebViewImpl.getSystemService_aroundBody0(impl, context, name, joinPoint);
    }
}
