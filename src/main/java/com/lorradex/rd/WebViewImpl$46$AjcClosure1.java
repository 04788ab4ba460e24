/*
 * Unpacks state as WebViewImpl$46, WebViewImpl and JoinPoint, in that order, and returns the
 * result of WebViewImpl$46.getSettings_aroundBody0; run's args are unused.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$46$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$46$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$46.getSettings_aroundBody0((WebViewImpl$46)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
