/*
 * Replays an intercepted WebView settings call for AspectJ, passing the stored WebView and join
 * point to DeviceUtils.getWebSettingsForViewAlt.
 */
package com.oblatia.common.apm.util;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewSettingsAltClosure extends AroundClosure {
    public WebViewSettingsAltClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.getWebSettingsForViewAlt((WebView) state[0], (JoinPoint) state[1]);
    }
}
