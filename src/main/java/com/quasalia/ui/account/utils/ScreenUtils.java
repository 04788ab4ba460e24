/*
 * Reads screen heights from the default display and watches a view's height to report whether the
 * navigation bar is shown. Each height lookup obtains the WindowManager through
 * AspectjUtil.location. It passes an around-closure holding the context, the "window" service name
 * and a join point built from the static parts prepared in the static initializer. The closure
 * calls back into a package-private helper that makes the actual getSystemService call. Throwables
 * from this path are rethrown unchanged through sneakyThrow.
 */
package com.quasalia.ui.account.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScreenUtils {

    private static JoinPoint.StaticPart screenHeightJoinPoint;
    private static JoinPoint.StaticPart realScreenHeightJoinPoint;

    static {
        initJoinPoints();
    }

    // Join points of the woven Context.getSystemService calls
    private static void initJoinPoints() {
        Factory factory = new Factory("ScreenUtils.java", ScreenUtils.class);
        // Both static parts describe the same Context.getSystemService(String) call, and each
        // height method uses one of them.
        screenHeightJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 25);
        realScreenHeightJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 34);
    }

    /**
     * Returns the height in pixels reported by getMetrics, which covers the application display
     * area rather than the full physical screen.
     */
    public static int getScreenHeight() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Context context = AppContextHolder.getContext();
            JoinPoint joinPoint = Factory.makeJP(screenHeightJoinPoint, null, context, "window");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] state = {context, "window", joinPoint};
            ((WindowManager) aspect.location(new WindowManagerClosure(state).linkClosureAndJoinPoint(16))).getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static int getRealScreenHeight() {
        try {
            Context context = AppContextHolder.getContext();
            JoinPoint joinPoint = Factory.makeJP(realScreenHeightJoinPoint, null, context, "window");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] state = {context, "window", joinPoint};
            Display display = ((WindowManager) aspect.location(new WindowManagerAltClosure(state).linkClosureAndJoinPoint(16))).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics exists only from API 17. Earlier versions fall back to getMetrics, so
            // both height methods then return the same value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            return dm.heightPixels;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Target of WindowManagerClosure, and the join point argument is not read.
     */
    static final Object getSystemServiceFirst(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    static final Object getSystemServiceSecond(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * Does nothing for null arguments. It registers the layout listener only when the real and app
     * heights differ, for example 2340 and 2210 px when a navigation bar takes space.
     */
    public static void observeNavigationBar(final View oberserveView, final NavigationListener navigationListener) {

        if(oberserveView == null || navigationListener == null)
            return;

        try {
            int realHeight = getRealScreenHeight();
            int height = getScreenHeight();
            if (realHeight != height) {
                oberserveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Starts at 0, so the first layout with a nonzero view height always fires a
                    // callback; later layouts fire only when the height changes.
                    int lastHeight;

                    @Override
                    public void onGlobalLayout() {
                        int nowHeight = oberserveView.getHeight();
                        if(lastHeight != nowHeight) {
                            lastHeight = nowHeight;
                            // A view as tall as the real screen reports the bar hidden, and any
                            // other height reports it shown.
                            if(lastHeight == getRealScreenHeight()) {
                                if(navigationListener != null)
                                    navigationListener.hide();
                            } else {
                                if(navigationListener != null)
                                    navigationListener.show();
                            }
                        }
                    }
                });
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface NavigationListener {
        public void show();

        public void hide();
    }
}
