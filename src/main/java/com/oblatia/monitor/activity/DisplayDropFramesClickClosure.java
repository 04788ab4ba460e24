/*
 * AspectJ around closure whose run replays DisplayDropFramesClickHandler.onClick from the captured
 * state array and returns null.
 */
package com.oblatia.monitor.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 环绕调用
 *
 */
public class DisplayDropFramesClickClosure extends AroundClosure {
    public DisplayDropFramesClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order 0 handler, 1 View, 2 JoinPoint must match the array given to the constructor;
        // args is ignored.
        DisplayDropFramesClickHandler.onClick((DisplayDropFramesClickHandler) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
