/*
 * Wraps the settings screen's teardown as an AspectJ around closure. run takes the activity and
 * join point from state, in that order, and calls releaseOnDestroy.
 */
package com.syrora.ui.message.activity.setting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DestroyAroundClosure extends AroundClosure {
    public DestroyAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainMessageSettingActivity.releaseOnDestroy((MainMessageSettingActivity)state[0], (JoinPoint) state[1]);
        return null;
    }
}
