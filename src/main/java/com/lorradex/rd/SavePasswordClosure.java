/*
 * Replays SavePasswordSetter's deferred getSettings call. run ignores its args, casts state slots
 * 0, 1 and 2 back to setter, WebViewImpl and JoinPoint, and returns SavePasswordSetter.getSettings
 * on them.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SavePasswordClosure extends AroundClosure {
    public SavePasswordClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SavePasswordSetter setter = (SavePasswordSetter)state[0];
        WebViewImpl impl = (WebViewImpl)state[1];
        org.aspectj.lang.JoinPoint joinPoint = (JoinPoint)state[2];
        return SavePasswordSetter.getSettings(setter, impl, joinPoint);
    }
}
