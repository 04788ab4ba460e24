/*
 * Around-closure whose run forwards the activity, WebView and join point held in state to
 * BaseBrowerActivity.callGetSettings and, unlike the void closures, returns that call's result.
 */
package com.syrora.webclient;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseBrowerActivityReturnClosure extends AroundClosure {
    public BaseBrowerActivityReturnClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        return BaseBrowerActivity.callGetSettings((BaseBrowerActivity) this.state[0], (WebView) this.state[1], (JoinPoint) this.state[2]);
    }
}
