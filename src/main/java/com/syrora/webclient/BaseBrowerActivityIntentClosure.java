/*
 * Around-closure for the activity-result join point: run ignores its args, unboxes state[1] and
 * state[2] with Conversions.intValue, and passes them with the activity, Intent and join point to
 * BaseBrowerActivity.onActivityResultAdvice, returning null.
 */
package com.syrora.webclient;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseBrowerActivityIntentClosure extends AroundClosure {
    public BaseBrowerActivityIntentClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        BaseBrowerActivity.onActivityResultAdvice((BaseBrowerActivity) this.state[0], Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]), (Intent) this.state[3], (JoinPoint) this.state[4]);
        return null;
    }
}
