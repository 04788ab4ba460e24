/*
 * Forwards the deferred getSettings call. run ignores its args, casts state elements 0, 1 and 2 to
 * WebViewImpl$37, WebViewImpl and JoinPoint, and calls WebViewImpl$37.getSettings_aroundBody0.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$37$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$37$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$37.getSettings_aroundBody0((WebViewImpl$37)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
