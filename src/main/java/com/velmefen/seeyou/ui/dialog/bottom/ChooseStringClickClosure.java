/*
 * Carries a click on ChooseStringDialog itself into ChooseStringDialog.onClickAdvice. run expects
 * the dialog, the view and the join point at state indices 0, 1 and 2, and returns null.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseStringClickClosure extends AroundClosure {
    public ChooseStringClickClosure(Object[] state){
        super(state);
    }

    public Object run(Object[] args){
        ChooseStringDialog dialog = (ChooseStringDialog) this.state[0];
        View view = (View) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        ChooseStringDialog.onClickAdvice(dialog, view, joinPoint);
        return null;
    }
}
