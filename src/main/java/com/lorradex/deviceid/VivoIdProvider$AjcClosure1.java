/*
 * Closure that the content-resolver advice runs to perform the real query: it casts the seven
 * state slots, in the order VivoIdProvider.query packs them, and passes them to resolverQuery.
 */
package com.lorradex.deviceid;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VivoIdProvider$AjcClosure1 extends AroundClosure {
    public VivoIdProvider$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return VivoIdProvider.resolverQuery((ContentResolver) state[0], (Uri) state[1], (String[]) state[2], (String) state[3], (String[]) state[4], (String) state[5], (JoinPoint) state[6]);
    }
}
