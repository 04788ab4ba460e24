/*
 * Unpacks a state array holding an AgreeProtocolCancelListener, a view and a join point, passes
 * them in that order to onClickAdvice, and returns null.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure{

    public ViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreeProtocolCancelListener.onClickAdvice((AgreeProtocolCancelListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
