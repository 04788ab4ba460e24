/*
 * AspectJ around closure for the activity's clicks: run unpacks the state array (activity, clicked
 * view, join point), hands them to SendSmsValidateActivity.handleClick and returns null.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityClickClosure extends AroundClosure {
    public ActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SendSmsValidateActivity.handleClick((SendSmsValidateActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
