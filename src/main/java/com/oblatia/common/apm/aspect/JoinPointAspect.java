package com.oblatia.common.apm.aspect;

import com.oblatia.common.apm.util.LogUtil;

import org.aspectj.lang.JoinPoint;

/** Notes the calls the woven code reports before making them (such as WebView.setWebViewClient). */
public class JoinPointAspect {
    private static final JoinPointAspect INSTANCE = new JoinPointAspect();

    public static JoinPointAspect getInstance() { return INSTANCE; }

    public void beforeMethodCall(JoinPoint joinPoint) {
        if (joinPoint != null) LogUtil.debug("before " + joinPoint.getSignature() + " on " + joinPoint.getTarget());
    }
}
