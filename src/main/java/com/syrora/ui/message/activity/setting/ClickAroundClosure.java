/*
 * Wraps the message switch click as an AspectJ around closure. run ignores its argument and calls
 * handleClick with the listener, view and join point taken from state in that order.
 */
package com.syrora.ui.message.activity.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAroundClosure extends AroundClosure {
    public ClickAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageSwitchClickListener.handleClick((MessageSwitchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
