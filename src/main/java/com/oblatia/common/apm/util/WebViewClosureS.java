package com.oblatia.common.apm.util;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the intercepted call with the state it was made with (the arguments, then the JoinPoint). */
public class WebViewClosureS extends AroundClosure {
    public WebViewClosureS(Object[] state) { super(state); }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return DeviceUtils.webSettingsBodyA((WebView) s[0], (JoinPoint) s[1]);
    }
}
