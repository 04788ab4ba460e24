/*
 * Unpacks the activity, the clicked view and the join point from its own state array, passes them
 * to UnregisterActivity.onClickInternal and returns null.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnregisterClickClosure extends AroundClosure {

    public UnregisterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        UnregisterActivity.onClickInternal((UnregisterActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }

}
