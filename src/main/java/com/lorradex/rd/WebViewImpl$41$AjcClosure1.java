/*
 * Casts state elements 0 to 2 to WebViewImpl$41, WebViewImpl and JoinPoint and forwards them to
 * WebViewImpl$41.getSettings_aroundBody0; run's args are not read.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$41$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$41$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$41.getSettings_aroundBody0((WebViewImpl$41)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
