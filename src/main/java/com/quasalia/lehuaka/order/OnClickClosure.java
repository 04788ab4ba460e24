/*
 * An around-closure whose run unpacks its state as listener, view and join point, in the order
 * that ServiceClickListener.onClick builds them, and calls ServiceClickListener.handleClick with
 * them.
 */
package com.quasalia.lehuaka.order;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure{
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {

        ServiceClickListener listener = (ServiceClickListener)this.state[0];
        View view = (View)this.state[1];
        JoinPoint joinPoint = (JoinPoint)this.state[2];
        ServiceClickListener.handleClick(listener,view,joinPoint);
        return null;
    }
}
