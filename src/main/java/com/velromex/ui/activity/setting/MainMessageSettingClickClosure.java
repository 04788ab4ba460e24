/*
 * AspectJ around-advice closure for a switch click: run unpacks the listener (state[0]), the
 * clicked view (state[1]) and the join point (state[2]), passes them to
 * SwitchClickListener.handleClick, and returns null.
 */
package com.velromex.ui.activity.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainMessageSettingClickClosure extends AroundClosure {
    public MainMessageSettingClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainMessageSettingActivity.SwitchClickListener aThis = (MainMessageSettingActivity.SwitchClickListener) state[0];
        View view = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        MainMessageSettingActivity.SwitchClickListener.handleClick(aThis, view, thisJoinPoint);
        return null;
    }
}
