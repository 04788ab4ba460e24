/*
 * Carries an agree click from AgreeProtocolAgreeListener.onClick into its static onClickAdvice.
 * The listener packs itself, the clicked view and the join point into the state array, and run
 * unpacks them in that same order.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreeProtocolAgreeClosure extends AroundClosure {
    public AgreeProtocolAgreeClosure(Object[] state){
        super(state);
    }

    public Object run(Object[] args){
        AgreeProtocolAgreeListener listener = (AgreeProtocolAgreeListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        AgreeProtocolAgreeListener.onClickAdvice(listener, view, joinPoint);
        return null;
    }
}
