/*
 * Runs a Context.getSystemService call as an AspectJ around closure. The state array holds the
 * loader, the context, the service name and the join point, in that order, and run passes them to
 * ImageLoader2.getActivityService.
 */
package com.oblatia.sdk.common.image;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityServiceClosure extends AroundClosure {
    public ActivityServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageLoader2 target = (ImageLoader2) state[0];
        Context context = (Context) state[1];
        String name = (String) state[2];
        return ImageLoader2.getActivityService(target, context, name, (JoinPoint) state[3]);
    }
}
