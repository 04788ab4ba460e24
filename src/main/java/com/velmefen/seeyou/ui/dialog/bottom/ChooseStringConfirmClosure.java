/*
 * Bridges a confirm click to ChooseStringConfirmListener.onClickAdvice by reading the listener,
 * view and join point from state positions 0 to 2. A state packed in any other order fails with
 * ClassCastException.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseStringConfirmClosure extends AroundClosure {
    public ChooseStringConfirmClosure(Object[] state){
        super(state);
    }

    public Object run(Object[] args){
        ChooseStringConfirmListener listener = (ChooseStringConfirmListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        ChooseStringConfirmListener.onClickAdvice(listener, view, joinPoint);
        return null;
    }
}
