/*
 * Replays the getSettings call for WebViewImpl$40. The three state elements must be the Runnable,
 * the WebViewImpl and the JoinPoint, in that order.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$40$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$40$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$40.getSettings_aroundBody0((WebViewImpl$40)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
