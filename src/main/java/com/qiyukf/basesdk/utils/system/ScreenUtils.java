/*
 * Screen metric helpers over a static application Context that init stores. The conversions and
 * plain getters dereference it without a null check, so init must run first; only
 * getStatusBarHeight returns 0 when it is unset. Unit conversions round by adding 0.5 before the
 * int cast. getDialogWidth and getScreenMin read their inputs through AspectJFix's
 * guardScreenUtils advice. Each such call is wrapped in a numbered closure class whose run calls a
 * static aroundBody method, which delegates back to the plain getter. The join-point descriptors
 * they use are built once in the class initializer.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;
import android.content.res.Resources;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ScreenUtils {
    private static final double RATIO = 0.85d;
    /**
     * Static join-point descriptors for the getScreenMin, getScreenWidth and getScreenHeight
     * calls. They stay null until ajc$preClinit fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Holds the application context rather than the caller's, so a passed Activity is not kept
     * alive by this static field.
     */
    private static Context context;

    static {
        // Fills the descriptors before any method can build a join point from them.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Each descriptor names a method-call join point of a no-argument int method on
        // ScreenUtils.
        Factory factory = new Factory("ScreenUtils.java", ScreenUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "getScreenMin", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 42);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("9", "getScreenWidth", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 46);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("9", "getScreenHeight", "com.qiyukf.basesdk.utils.system.ScreenUtils", "", "", "", "int"), 46);
    }

    public static int dp2px(float dpValue) {
        // Rounds half up for positive input: density 2.0 and 10.3dp give 20.6 + 0.5 = 21.1, cast
        // to 21. Negative values truncate toward zero instead.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static int getNavBarHeight() {
        Resources resources = context.getResources();
        // Looks up the platform's own dimension by name in the android package. getIdentifier
        // returns 0 when no such resource exists, and that yields a height of 0.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
    }

    public static int getScreenHeight() {
        // Reads the pixel height from the context's current display metrics; getScreenMin pairs it
        // with the width.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Body run by the height closure. The join point argument is unused, and the method returns
     * the plain getter's value.
     */
    static final int getScreenHeight_aroundBody4(JoinPoint joinPoint) {
        return getScreenHeight();
    }

    // Width and height are read through the aspect's around advice.
    public static int getScreenMin() {
        // Each side is read through AspectJFix.aspectOf().guardScreenUtils with a closure whose run
        // calls the plain getter, so the advice decides the value returned. The result is the
        // smaller side whatever the orientation.
        // The advice catches what the getters throw, so only an Error can come out of it.
        try {
        JoinPoint widthPoint = Factory.makeJP(ajc$tjp_1, null, null);
        // linkClosureAndJoinPoint(0) ties the closure to its join point, so the advice can proceed
        // into the closure's run.
        int width = Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new ScreenUtils$AjcClosure3(new Object[]{widthPoint}).linkClosureAndJoinPoint(0)));
        JoinPoint heightPoint = Factory.makeJP(ajc$tjp_2, null, null);
        // A 1080 x 1920 screen gives min(1080, 1920) = 1080 in portrait and in landscape alike.
        return Math.min(width, Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new ScreenUtils$AjcClosure5(new Object[]{heightPoint}).linkClosureAndJoinPoint(0))));
        } catch (Throwable e) {
            // Any Throwable from the advice is wrapped in IllegalStateException, so the method
            // keeps a plain int signature.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Body run by the getScreenMin closure. It calls getScreenMin itself, which again reads both
     * sides through the advice.
     */
    static final int getScreenMin_aroundBody0(JoinPoint joinPoint) throws Throwable {
        return getScreenMin();
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static final int getScreenWidth_aroundBody2(JoinPoint joinPoint) {
        return getScreenWidth();
    }

    public static int px2dp(float pxValue) {
        // Divides by density and rounds: 45px at density 3.0 gives 15 + 0.5 = 15.5, which casts to
        // 15.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font scale, so the result matches sp text sizes rather
        // than dp.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int getDialogWidth() {
        // The join point describes the getScreenMin call. The closure's run computes that value,
        // and the advice returns it boxed.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, null, null);
        try {
        // Takes 85% of the shorter side and truncates: a 1080-pixel minimum gives 918.0, so 918.
        return (int) (((double) Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new ScreenUtils$AjcClosure1(new Object[]{makeJP}).linkClosureAndJoinPoint(0)))) * 0.85d);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getStatusBarHeight() {
        Context appContext = context;
        // Unlike the other getters, this one tolerates a missing init and reports a height of 0.
        if (appContext == null) {
            return 0;
        }
        Resources resources = appContext.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
    }

    public static void init(Context context) {
        // Calling init again replaces the stored context; a null argument throws here.
        ScreenUtils.context = context.getApplicationContext();
    }
}
