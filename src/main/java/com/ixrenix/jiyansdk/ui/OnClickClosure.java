/*
 * Around-closure whose state array holds the activity, clicked view and join point in the order
 * LoginActivity.onClick packs them; run executes onClickBody.
 */
package com.ixrenix.jiyansdk.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity.onClickBody((LoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
