/*
 * Lets the around-closure replay the getSettings call. run reads state as a WebViewImpl$36, a
 * WebViewImpl and a JoinPoint, in that order, and calls WebViewImpl$36.getSettings_aroundBody0.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$36$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$36$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$36.getSettings_aroundBody0((WebViewImpl$36)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
