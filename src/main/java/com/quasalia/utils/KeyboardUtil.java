package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

/**
 * The soft keyboard under the name the older screens use: SoftInputUtils shows and hides it.
 */
public class KeyboardUtil extends SoftInputUtils {

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hide(Activity activity) {
        hideSoftInput(activity);
    }

    /** Hides it a moment later (100 ms when isMatchingPrecheck, else 500 ms). */
    public static void hideKeyboard(Context context, EditText text, boolean isMatchingPrecheck) {
        hideSoftInputDelayed(context, text, isMatchingPrecheck);
    }

    public static void showKeyboard(Context context, EditText text, boolean isMatchingPrecheck) {
        showSoftInputDelayed(context, text, isMatchingPrecheck);
    }

    public static boolean isKeyboardShown(Context context, EditText text) {
        return isSoftInputActive(context, text);
    }

    public static boolean isKeyboardShowing(Context context, EditText text) {
        return isSoftInputActive(context, text);
    }

    /** The window resizes for the keyboard again. */
    public static void resetSoftInput(Activity activity) {
        setAdjustResize(activity);
    }
}
