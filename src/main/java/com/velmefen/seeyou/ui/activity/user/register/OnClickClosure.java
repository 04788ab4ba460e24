/*
 * Holds the activity, the clicked view and the join point in its state array; run passes them, in
 * that order, to RegisterPhoneCodeActivity.handleClick and returns null.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        RegisterPhoneCodeActivity.handleClick((RegisterPhoneCodeActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }

}
