/*
 * Bridges an around advice to WebViewImpl.getSettings_aroundBody4. run ignores its args, casts
 * state slots 0 and 1 to WebViewImpl and slot 2 to JoinPoint, and returns what that method
 * returns.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingsClosure4 extends AroundClosure {
    public SettingsClosure4(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewImpl impl = (WebViewImpl)state[0];
        WebViewImpl target = (WebViewImpl)state[1];
        org.aspectj.lang.JoinPoint joinPoint = (JoinPoint)state[2];
        return WebViewImpl.getSettings_aroundBody4(impl, target, joinPoint);
    }
}
