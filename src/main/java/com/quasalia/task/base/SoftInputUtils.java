/*
 * Shows, hides and queries the soft keyboard, and sets an Activity's resize mode. Each method that
 * needs the InputMethodManager builds a join point from one of six static descriptors and a
 * matching closure, hands both to AspectjUtil's location method, and casts its return value. Each
 * closure's run leads back to one of the package-private lookup methods here, which call
 * getSystemService. The delayed variants instead schedule ShowSoftInputTask or HideSoftInputTask
 * on a new Timer.
 */
package com.quasalia.task.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SoftInputUtils {
    /**
     * The six descriptors are filled by initJoinPoints in the static block. That block follows
     * these null initializers in the text, so its values are kept.
     */
    private static JoinPoint.StaticPart showFocusPoint = null;
    private static JoinPoint.StaticPart isActivePoint = null;
    private static JoinPoint.StaticPart hideActivityPoint = null;
    private static JoinPoint.StaticPart hideTextPoint = null;
    private static JoinPoint.StaticPart hideViewPoint = null;
    private static JoinPoint.StaticPart showViewPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * 设置 Activity 的 SoftInputMode 为 adjustResize.
     **/
    public static void setAdjustResize(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // AspectJ join point descriptors for the woven getSystemService calls
    private static void initJoinPoints() {
        Factory factory = new Factory(
                "SoftInputUtils.java", SoftInputUtils.class);
        showFocusPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                26);
        isActivePoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                55);
        // The points used with an Activity receiver describe getSystemService as declared on
        // Activity, matching getActivityHideManager and getActivityInputManager. The others
        // describe it on Context.
        hideActivityPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1",
                        "getSystemService", "android.app.Activity",
                        "java.lang.String", "name", "",
                        "java.lang.Object"),
                65);
        hideTextPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                96);

        hideViewPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                104);
        showViewPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1",
                        "getSystemService", "android.app.Activity",
                        "java.lang.String", "name", "",
                        "java.lang.Object"),
                120);
    }

    public static void hideSoftInput(Activity activity) {
        try {
            // The decor view's token is used, so the hide applies to the activity's whole window,
            // whichever view inside it has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) AspectjUtil.aspectOf().location(new HideInputActivityClosure(new Object[]{activity, Context.INPUT_METHOD_SERVICE, Factory.makeJP(hideActivityPoint, null, activity, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16));
            // A null manager makes this method a no-op.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Declares throws Throwable because it has no catch, so whatever the advice or the lookup
     * throws reaches the caller.
     */
    public static void hideSoftInputView(Context context, View inputView) throws Throwable {
        ((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputViewClosure(new Object[]{context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(hideViewPoint, null, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16))).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    public static void hideSoftInputText(Context context, EditText text) throws Throwable {
        ((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputTextClosure(new Object[]{context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(hideTextPoint, null, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16))).hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    /**
     * Returns at once. The keyboard is hidden on the Timer's thread after 100 ms when
     * isMatchingPrecheck is true, and after 500 ms otherwise. Each call creates a new Timer.
     */
    public static void hideSoftInputDelayed(Context context, EditText text, boolean isMatchingPrecheck) {
        (new Timer()).schedule(new HideSoftInputTask(context, text), isMatchingPrecheck ? 100 : 500);
    }

    /**
     * Each lookup method below is reached from one closure's run and asks its receiver for the
     * named system service.
     */
    static final Object getFocusInputManager(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    static final Object getActivityInputManager(Activity activity, String service, JoinPoint jp) {
        return activity.getSystemService(service);
    }

    static final Object getActiveCheckManager(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    static final Object getActivityHideManager(Activity activity, String service, JoinPoint jp) {
        return activity.getSystemService(service);
    }

    static final Object getTextHideManager(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    static final Object getViewHideManager(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    /**
     * isActive(text) reports whether this field is the input method's current target, not merely
     * whether a keyboard is on screen.
     */
    public static boolean isSoftInputActive(Context context, EditText text) {
        try {
            return ((InputMethodManager) AspectjUtil.aspectOf().location(new IsActiveInputClosure(new Object[]{context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(isActivePoint, null, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16))).isActive(text);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * showSoftInput acts on the view the input method is serving, so the field is made focusable
     * and focused before the request.
     */
    public static void showSoftInput2(Context context, EditText text) {
        try {
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            text.requestFocus();
            ((InputMethodManager) AspectjUtil.aspectOf().location(new ShowInputContextClosure(new Object[]{context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(showFocusPoint, null, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16))).showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Focus is taken synchronously on the caller's thread. Only the keyboard request is deferred
     * to ShowSoftInputTask, by 100 or 500 ms.
     */
    public static void showSoftInputDelayed(Context context, EditText text, boolean isMatchingPrecheck) {
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        (new Timer()).schedule(new ShowSoftInputTask(context, text), isMatchingPrecheck ? 100 : 500);
    }

    /**
     * Uses SHOW_FORCED, while the other show paths pass SHOW_IMPLICIT. With SHOW_FORCED, the
     * keyboard stays up until it is explicitly hidden.
     */
    public static void showSoftInputView(Activity activity, View inputView) throws Throwable {
        ((InputMethodManager) AspectjUtil.aspectOf().location(new ShowInputActivityClosure(new Object[]{activity, Context.INPUT_METHOD_SERVICE, Factory.makeJP(showViewPoint, null, activity, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(16))).showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so checked exceptions pass through
        // methods that declare none. No RuntimeException is ever returned.
        throw (T) thrown;
    }
}
