/*
 * An AspectJ around-advice closure whose run ignores its own arguments. It unpacks a
 * NotificationUtil instance, a Context, a String and a JoinPoint from state slots 0 to 3 and
 * returns NotificationUtil.getSystemService_aroundBody0 for them, so the slot order must match how
 * the state array was filled.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationSystemServiceClosure extends AroundClosure {
    public NotificationSystemServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NotificationUtil ajc$this = (NotificationUtil)state[0];
        Context context = (Context)state[1];
        String size = (String)state[2];
        return NotificationUtil.getSystemService_aroundBody0(ajc$this, context, size, (JoinPoint)state[3]);
    }
}
