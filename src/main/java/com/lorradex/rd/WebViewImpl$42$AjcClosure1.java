/*
 * Replays the getSettings call for WebViewImpl$42. state must hold the Runnable, the WebViewImpl
 * and the JoinPoint in that order; run ignores its args.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$42$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$42$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$42.getSettings_aroundBody0((WebViewImpl$42)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
