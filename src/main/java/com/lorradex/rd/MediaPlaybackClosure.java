/*
 * Replays MediaPlaybackSetter's deferred getSettings call. run ignores its args, casts state slots
 * 0, 1 and 2 back to setter, WebViewImpl and JoinPoint, and returns
 * MediaPlaybackSetter.getSettings on them.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MediaPlaybackClosure extends AroundClosure {
    public MediaPlaybackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MediaPlaybackSetter setter = (MediaPlaybackSetter)state[0];
        WebViewImpl impl = (WebViewImpl)state[1];
        org.aspectj.lang.JoinPoint joinPoint = (JoinPoint)state[2];
        return MediaPlaybackSetter.getSettings(setter, impl, joinPoint);
    }
}
