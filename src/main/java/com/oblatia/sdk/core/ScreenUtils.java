package com.oblatia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen sizes, dp and px conversions and the soft keyboard, beside the device helpers of DeviceUtils. */
public class ScreenUtils extends DeviceUtils {

    private static float density(Context context) { return context.getResources().getDisplayMetrics().density; }

    public static int dip2px(Context context, float dp) { return (int) (dp * density(context) + 0.5f); }
    public static int dp2px(Context context, float dp) { return dip2px(context, dp); }
    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }
    public static int dipToPx(Context context, float dp) { return dip2px(context, dp); }
    public static int px2dip(Context context, float px) { return (int) (px / density(context) + 0.5f); }
    public static int px2dp(Context context, float px) { return px2dip(context, px); }
    public static int pxToDp(Context context, float px) { return px2dip(context, px); }

    public static int getScreenWidth(Context context) { return getDisplayWidth(context); }

    /** The height of the navigation bar, 0 where the system has none. */
    public static int getNavHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 1 for a tablet, 0 for a phone. */
    public static int getScreenType(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    public static String getUserAgent(Context context) { return getUserAgent(); }
    public static String getDeviceModel(Context context) { return getDeviceModel(); }
    public static String getModel() { return android.os.Build.MODEL; }

    private static String simOperator(Context context) {
        try {
            String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }
    public static String getMcc(Context context) { String op = simOperator(context); return op.length() >= 3 ? op.substring(0, 3) : ""; }
    public static String getMnc(Context context) { String op = simOperator(context); return op.length() > 3 ? op.substring(3) : ""; }

    public static void hideSoftKeyboard(Activity activity) { hideKeyboard(activity); }

    public static void showSoftKeyboard(Context context, View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
