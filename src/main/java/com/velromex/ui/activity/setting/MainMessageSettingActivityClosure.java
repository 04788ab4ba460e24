/*
 * AspectJ around-advice closure whose run passes the captured activity (state[0]) and join point
 * (state[1]) to MainMessageSettingActivity.destroyAndUnbind, then returns null.
 */
package com.velromex.ui.activity.setting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainMessageSettingActivityClosure extends AroundClosure {
    public MainMessageSettingActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainMessageSettingActivity.destroyAndUnbind((MainMessageSettingActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
