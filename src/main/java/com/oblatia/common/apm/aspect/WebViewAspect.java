package com.oblatia.common.apm.aspect;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

/** The aspect before a web view gets its client: the APM traces which client each web view runs with. */
public class WebViewAspect {
    private static final WebViewAspect INSTANCE = new WebViewAspect();

    public static WebViewAspect aspectOf() { return INSTANCE; }

    public void onSetWebViewClient(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        Log.d("ApmWebView", joinPoint.getTarget() + " client " + (args.length > 0 ? args[0] : null));
    }
}
