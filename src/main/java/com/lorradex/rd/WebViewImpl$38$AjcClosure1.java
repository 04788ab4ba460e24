/*
 * Replays the getSettings call for WebViewImpl$38. run's args are unused; state must hold, in
 * order, the Runnable, the WebViewImpl and the JoinPoint.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$38$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$38$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        return WebViewImpl$38.getSettings_aroundBody0((WebViewImpl$38)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
