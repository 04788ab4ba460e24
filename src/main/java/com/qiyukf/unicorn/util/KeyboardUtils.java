/*
 * Shows and hides the soft keyboard. showKeyboard makes the view focusable, requests focus, and
 * posts KeyboardUtils$1 to show the keyboard 200 ms later. The hide overloads fetch the input
 * method service through AspectjUtil's location advice and hide it using a window token, taken
 * either from the activity's focused view or from the given view. The Fragment overload forwards
 * to the Activity overload.
 */
package com.qiyukf.unicorn.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 键盘隐藏与显示工具类
 */
public class KeyboardUtils {
    /**
     * ajc$tjp_0 describes the Activity.getSystemService call in hideKeyboard(Activity), and
     * ajc$tjp_1 describes the Context.getSystemService call in hideKeyboard(View). Both are set
     * once in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("KeyboardUtils.java", KeyboardUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 44);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 53);
    }

    /**
     * Makes the direct Activity.getSystemService call for ajc$tjp_0; the join point argument is
     * unused.
     */
    static final Object getSystemService_aroundBody0(Activity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }

    /**
     * Makes the direct Context.getSystemService call for ajc$tjp_1; the join point argument is
     * unused.
     */
    static final Object getSystemService_aroundBody2(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        // In touch mode a view must also be focusable in touch mode, or requestFocus will not give
        // it focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Showing is deferred by 200 ms. A null view has already returned, so the runnable always
        // holds a real view.
        view.postDelayed(new KeyboardUtils$1(view), 200);
    }

    public static void hideKeyboard(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // getActivity can return null when the fragment is not attached; the Activity overload
        // then does nothing.
        hideKeyboard(fragment.getActivity());
    }

    /**
     * 隐藏软键盘
     *
     * @param activity Activity
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // With no focused view there is no window token to hide from, so the call is skipped.
            if (activity != null && activity.getCurrentFocus() != null) {
                // getSystemService is routed through the AspectJ around advice
                InputMethodManager imm = (InputMethodManager) AspectjUtil.aspectOf().location(new KeyboardUtils$AjcClosure1(new Object[]{activity, Context.INPUT_METHOD_SERVICE, Factory.makeJP(ajc$tjp_0, (Object) null, activity, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16));
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view View
     */
    public static void hideKeyboard(View view) {
        try {
            if (view != null) {
                Context context = view.getContext();
                // This overload uses the view's own context and window token, so it works without
                // an Activity reference.
                InputMethodManager imm = (InputMethodManager) AspectjUtil.aspectOf().location(new KeyboardUtils$AjcClosure3(new Object[]{context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(ajc$tjp_1, (Object) null, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16));
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
