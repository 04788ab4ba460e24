package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewImpl$35$AjcClosure1 extends AroundClosure
{ 

    public WebViewImpl$35$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        // Reads state in the order WebViewImpl$35.run built it and calls getSettings_aroundBody0
        // with those values.
        return WebViewImpl$35.getSettings_aroundBody0((WebViewImpl$35)closureState[0], (WebViewImpl)closureState[1], (JoinPoint)closureState[2]);
    }
}
