package com.quasalia.fhad.third.csj.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 开屏小窗的View工具：dp转px、屏幕宽高（窗口服务经切面获取）、从父容器移除
 */
public class AdViewUtils {
    private static final JoinPoint.StaticPart widthPoint;
    private static final JoinPoint.StaticPart heightPoint;

    static {
        Factory factory = new Factory("AdViewUtils.java", AdViewUtils.class);
        widthPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "name", "", "java.lang.Object"), 36);
        heightPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "name", "", "java.lang.Object"), 44);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) AspectjUtil.aspectOf().location(new ContextStringClosure(new Object[]{context, Context.WINDOW_SERVICE,
                Factory.makeJP(widthPoint, null, context, Context.WINDOW_SERVICE)}).linkClosureAndJoinPoint(16));
        return realMetrics(context, wm).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) AspectjUtil.aspectOf().location(new ContextStringAltClosure(new Object[]{context, Context.WINDOW_SERVICE,
                Factory.makeJP(heightPoint, null, context, Context.WINDOW_SERVICE)}).linkClosureAndJoinPoint(16));
        return realMetrics(context, wm).heightPixels;
    }

    /** The whole display's size; without a window manager, the resources' metrics. */
    private static DisplayMetrics realMetrics(Context context, WindowManager wm) {
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static final Object contextStringAroundBody(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object contextStringAltAroundBody(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}
