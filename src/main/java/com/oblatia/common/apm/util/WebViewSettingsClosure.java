/*
 * Replays an intercepted WebView settings call for AspectJ, handing the WebView and join point
 * kept in state to DeviceUtils.getWebSettingsForView.
 */
package com.oblatia.common.apm.util;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewSettingsClosure extends AroundClosure {
    public WebViewSettingsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.getWebSettingsForView((WebView) state[0], (JoinPoint) state[1]);
    }
}
