/*
 * Bridges a cancel click to ChooseStringCancelListener.onClickAdvice. run ignores its args and
 * unpacks the listener, view and join point from state indices 0, 1 and 2, the order in which
 * onClick packs them.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseStringCancelClosure extends AroundClosure {
    public ChooseStringCancelClosure(Object[] state){
        super(state);
    }

    public Object run(Object[] args){
        ChooseStringCancelListener listener = (ChooseStringCancelListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        ChooseStringCancelListener.onClickAdvice(listener, view, joinPoint);
        return null;
    }
}
