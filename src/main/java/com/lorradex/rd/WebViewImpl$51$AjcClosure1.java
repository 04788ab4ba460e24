/*
 * Replays the getSettings call for WebViewImpl$51 by casting state elements 0, 1 and 2 and calling
 * WebViewImpl$51.getSettings_aroundBody0; run's args are ignored.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$51$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$51$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$51.getSettings_aroundBody0((WebViewImpl$51)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
