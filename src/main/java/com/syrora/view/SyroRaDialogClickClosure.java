/*
 * An AspectJ around-closure whose run ignores its arguments. It passes state entries 0, 1 and 2 to
 * SyroRaDialog.handleClick as dialog, view and join point, and returns null.
 */
package com.syrora.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SyroRaDialogClickClosure extends AroundClosure{
    public SyroRaDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The array given to the constructor must hold these three in this order, or the casts
        // below fail.
        Object[] state = this.state;
        SyroRaDialog.handleClick((SyroRaDialog)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
