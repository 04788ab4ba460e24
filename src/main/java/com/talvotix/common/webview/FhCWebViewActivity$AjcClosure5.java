/*
 * Holds the arguments of FhCWebViewActivity.onActivityResult so the aspect can run the original
 * body later. run() unboxes the activity, both codes, the intent and the join point from state, in
 * that order.
 */
package com.talvotix.common.webview;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FhCWebViewActivity$AjcClosure5 extends AroundClosure {
    public FhCWebViewActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FhCWebViewActivity.onActivityResult_aroundBody4((FhCWebViewActivity) state[0], Conversions.intValue(state[1]),
                Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
