/*
 * Screen measurements: dp to pixel conversion, the real display height and width, and the status
 * bar height. The height and width methods get the WindowManager through AspectjUtil's location
 * advice, handing it a HeightClosure or WidthClosure with a join point. The advice decides whether
 * the getSystemService call inside getHeightWindowService or getWidthWindowService runs. The
 * static initializer fills both join-point static parts when the class loads, before either method
 * can use them.
 */
package com.taltarex.notchfit.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;

/**
 * 获取屏幕宽高相关
 */
public class SizeUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Adding 0.5 before the int cast rounds positive results to the nearest value: 3 dp at
        // density 2.5 is 7.5, plus 0.5 gives 8, where plain truncation would give 7.
        return (int) (dp * metrics.density + 0.5f);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenHeight(Context context) throws Throwable {
        // The join point records context as the target and "window" as the argument; whatever the
        // advice returns is cast to WindowManager.
        WindowManager manager = (WindowManager) AspectjUtil.aspectOf().location(new HeightClosure(new Object[]{context, "window",
                org.aspectj.runtime.reflect.Factory.makeJP(heightJoinPoint, null, context, "window")}).linkClosureAndJoinPoint(16));

        Point realSize = new Point();
        // getRealSize reports the whole display without subtracting system decorations, so the
        // result includes the system bar areas.
        manager.getDefaultDisplay().getRealSize(realSize);
        return realSize.y;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenWidth(Context context) throws Throwable {
        WindowManager manager = (WindowManager) AspectjUtil.aspectOf().location(new WidthClosure(new Object[]{context, "window",
                org.aspectj.runtime.reflect.Factory.makeJP(widthJoinPoint, null, context, "window")}).linkClosureAndJoinPoint(16));
        Point realSize = new Point();
        manager.getDefaultDisplay().getRealSize(realSize);
        return realSize.x;
    }


    /**
     * Package-private so the closures in this package can reach these methods from their run.
     */
    static final Object getWidthWindowService(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getHeightWindowService(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimen, and the method then
        // returns 0.
        final int id = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = 0;

        if (id > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        }

        return statusBarHeight;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SizeUtils.java", SizeUtils.class);
        // Both static parts describe the same Context.getSystemService(String) call and differ
        // only in their last argument.
        widthJoinPoint = factory.makeSJP("method-call",factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 42);
        heightJoinPoint = factory.makeSJP("method-call",factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 51);

    }

    private static JoinPoint.StaticPart widthJoinPoint;
    private static JoinPoint.StaticPart heightJoinPoint;

}
