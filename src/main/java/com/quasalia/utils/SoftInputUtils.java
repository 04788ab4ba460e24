package com.quasalia.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.aspectj.lang.JoinPoint;

/**
 * The soft keyboard helpers under the name most screens use: the task module's SoftInputUtils
 * holds them.
 */
public class SoftInputUtils extends com.quasalia.task.base.SoftInputUtils {

    /** The plain lookup that NotificationJoinClosure runs when the advice proceeds; jp is unused. */
    static final Object fetchServiceFromContextD(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    public static void showSoftInput3(Context context, EditText text) {
        showSoftInput2(context, text);
    }

    public static void hideSoftInputForEditText(Context context, EditText text) {
        hideSoftInputForView(context, text);
    }

    public static void hideSoftInputForView(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
