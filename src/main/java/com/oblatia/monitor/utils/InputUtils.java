/*
 * Gets the InputMethodManager for a view's context and then hides or shows the soft keyboard. Each
 * lookup wraps Context.getSystemService in a closure, adds a prebuilt join point and passes both
 * to AspectjUtil's location call. The value that call returns is used as the manager.
 */
package com.oblatia.monitor.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 软键盘工具类
 */
public class InputUtils {

    private static JoinPoint.StaticPart showPoint = null;
    private static JoinPoint.StaticPart hidePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Runs once from the static block, so showPoint and hidePoint exist before either public
        // method builds a join point from them. Both describe the same getSystemService(String)
        // call signature.
        Factory factory = new Factory("InputUtils.java", InputUtils.class);
        showPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 13);
        hidePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 18);
    }

    /**
     * This method and getSystemServiceForShow both ignore the join point and return the plain
     * system service. The closures call them.
     */
    static final Object getSystemServiceForHide(Context context, String service, JoinPoint point) {
        return context.getSystemService(service);
    }

    static final Object getSystemServiceForShow(Context context, String service, JoinPoint point) {
        return context.getSystemService(service);
    }

    public static void hideSoftInput(View view) throws Throwable {
        Context context = view.getContext();
        // The cast requires location to return the object produced for INPUT_METHOD_SERVICE. A
        // null view or a null result fails with NullPointerException.
        InputMethodManager imm = (InputMethodManager)
                AspectjUtil.aspectOf().location(new HideInputClosure(new Object[]{
                        context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(hidePoint, null, context, Context.INPUT_METHOD_SERVICE)
                }).linkClosureAndJoinPoint(16));

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    public static void showSoftInput4(View view) throws Throwable {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager)
                AspectjUtil.aspectOf().location(new ShowInputClosure(new Object[]{
                        context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(showPoint, null, context, Context.INPUT_METHOD_SERVICE)
                }).linkClosureAndJoinPoint(16));
        // SHOW_IMPLICIT makes this an implicit request for the keyboard rather than a forced one.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
