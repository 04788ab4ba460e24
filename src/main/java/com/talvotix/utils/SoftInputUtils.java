/*
 * Static helpers that show, hide and query the Android soft keyboard. Each lookup of the
 * input-method service goes through an AspectJ join point: a static part prepared once in the
 * static initializer, a per-call join point, and a closure holding the context, service name and
 * join point. That closure is passed to AspectjUtil's location method, and the result is cast to
 * InputMethodManager. The delayed variants change focus, or do nothing, on the caller's thread and
 * leave the keyboard call to the timer tasks SoftInputUtils$1 and SoftInputUtils$2.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SoftInputUtils {
    /**
     * Parts 0 to 5 serve openInput, isOpenInput, closeSoftInput(Activity), closeSoftInput(Context,
     * EditText), closeSoftInput(Context, View) and openSoftInput in that order. Their null
     * initializers run before the static block fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    static final Object getSystemService_aroundBody0(Context context, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = context.getSystemService(name);
        return ajc$ret;
    }

    /**
     * Takes an Activity rather than a Context, matching the Activity.getSystemService signature
     * that ajc$tjp_2 and ajc$tjp_5 record.
     */
    static final Object getSystemService_aroundBody10(Activity activity, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = activity.getSystemService(name);
        return ajc$ret;
    }

    static final Object getSystemService_aroundBody2(Context context, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = context.getSystemService(name);
        return ajc$ret;
    }

    static final Object getSystemService_aroundBody4(Activity activity, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = activity.getSystemService(name);
        return ajc$ret;
    }

    static final Object getSystemService_aroundBody6(Context context, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = context.getSystemService(name);
        return ajc$ret;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SoftInputUtils.java", SoftInputUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 27);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 56);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 66);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 97);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 105);
        ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 121);
    }

    public static void adjustSoftInput(Activity ctx) {
        // Mode 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes its content when the keyboard
        // appears instead of panning it.
        ctx.getWindow().setSoftInputMode(16);
    }

    public static void openInput(Context ctx, EditText etx) {
        try {
            etx.setFocusable(true);
            etx.setFocusableInTouchMode(true);
            // Focus is requested before the lookup so that the field is the focused view when
            // showSoftInput is asked to serve it.
            etx.requestFocus();
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, ctx, "input_method");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] state = {ctx, "input_method", joinPoint};
            ((InputMethodManager) aspect.location(new SoftInputUtils$AjcClosure1(state).linkClosureAndJoinPoint(16))).showSoftInput(etx, 1);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns InputMethodManager.isActive(etx), which tells whether that view is the input
     * method's current target, not whether the keyboard is drawn.
     */
    public static boolean isOpenInput(Context ctx, EditText etx) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, ctx, "input_method");
        AspectjUtil aspect = AspectjUtil.aspectOf();
        Object[] state = {ctx, "input_method", joinPoint};
        return ((InputMethodManager) aspect.location(new SoftInputUtils$AjcClosure3(state).linkClosureAndJoinPoint(16))).isActive(etx);
    }

    public static void closeSoftInput(Context ctx, EditText etx) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, null, ctx, "input_method");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] state = {ctx, "input_method", joinPoint};
            ((InputMethodManager) aspect.location(new SoftInputUtils$AjcClosure7(state).linkClosureAndJoinPoint(16))).hideSoftInputFromWindow(etx.getWindowToken(), 0);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void closeSoftInput(Activity ctx) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, ctx, "input_method");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] state = {ctx, "input_method", joinPoint};
            InputMethodManager manager = ((InputMethodManager) aspect.location(new SoftInputUtils$AjcClosure5(state).linkClosureAndJoinPoint(16)));
            // Only this variant skips a null manager. The decor view's window token stands for the
            // whole activity window, so no particular view is needed.
            if (manager != null) {
                manager.hideSoftInputFromWindow(ctx.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void closeSoftInput(Context ctx, EditText etx, boolean gallery) {
        // Nothing happens on the caller's thread. SoftInputUtils$2 hides the keyboard on a new
        // Timer thread after 100 ms when gallery is true, otherwise after 500 ms.
        new Timer().schedule(new SoftInputUtils$2(ctx, etx), gallery ? 100L : 500L);
    }

    public static boolean isSoftShowing(Activity context) {
        int screenHeight = context.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Uses integer arithmetic. With a decor height of 1920 the threshold is 1920*2/3 = 1280: a
        // visible frame whose bottom is 1100 gives true, and one reaching 1920 gives false. A
        // height of 0, before layout, gives false for any non-negative bottom.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    public static void openInput(Context ctx, EditText etx, boolean gallery) {
        etx.setFocusable(true);
        etx.setFocusableInTouchMode(true);
        etx.requestFocus();
        // Focus changes happen now on the calling thread. SoftInputUtils$1 calls showSoftInput on
        // a Timer thread after 100 ms if gallery is true, else after 500 ms.
        new Timer().schedule(new SoftInputUtils$1(ctx, etx), gallery ? 100L : 500L);
    }

    public static void closeSoftInput(Context ctx, View view) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, null, ctx, "input_method");
        AspectjUtil aspect = AspectjUtil.aspectOf();
        // Hides by the given view's window token, and a view not attached to a window has none.
        Object[] state = {ctx, "input_method", joinPoint};
        ((InputMethodManager) aspect.location(new SoftInputUtils$AjcClosure9(state).linkClosureAndJoinPoint(16))).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    static final Object getSystemService_aroundBody8(Context context, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = context.getSystemService(name);
        return ajc$ret;
    }

    public static void openSoftInput(Activity ctx, View et_content) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, null, ctx, "input_method");
        AspectjUtil aspect = AspectjUtil.aspectOf();
        // Flag 2 is SHOW_FORCED, unlike the SHOW_IMPLICIT flag 1 used by openInput.
        Object[] state = {ctx, "input_method", joinPoint};
        ((InputMethodManager) aspect.location(new SoftInputUtils$AjcClosure11(state).linkClosureAndJoinPoint(16))).showSoftInput(et_content, 2);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
