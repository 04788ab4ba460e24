/*
 * Serves as an AspectJ around closure whose run ignores its arguments and forwards the four
 * captured state values, cast in fixed order, to HideKeyboardRunnable.getSystemServiceBody.
 */
package com.quasalia.ui.account.activity.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseLoginActivityClosure extends AroundClosure {
    public BaseLoginActivityClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        return HideKeyboardRunnable.getSystemServiceBody((HideKeyboardRunnable) this.state[0], (BaseLoginActivity) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
    }
}
