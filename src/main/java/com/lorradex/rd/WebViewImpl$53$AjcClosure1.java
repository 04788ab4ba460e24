/*
 * state must hold, in order, a WebViewImpl$53, a WebViewImpl and a JoinPoint. run casts each and
 * forwards them to WebViewImpl$53.getSettings_aroundBody0.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$53$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$53$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$53.getSettings_aroundBody0((WebViewImpl$53)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
