/*
 * Unpacks its state array, in the order WebViewImpl$39, WebViewImpl, JoinPoint, and returns
 * whatever WebViewImpl$39.getSettings_aroundBody0 gives; run's args are ignored.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$39$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$39$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$39.getSettings_aroundBody0((WebViewImpl$39)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
