package com.quasalia.utils;

import android.content.Context;

/** The older screens' analytics events: AnalyticsUtil records them. */
public class AnalyticsEvents extends AnalyticsUtil {

    public static void onRegisterSuccess(Context context) {
        onEvent(context, "register_success");
    }

    public static void trackLogin(Context context) {
        onEvent(context, ACCOUNT_LOGIN_RESULT, "success");
    }

    /** The top bar's sign-in button on the home pages. */
    public static final String HOME_SIGN = "home_qd";
    /** The super-rebate tab's goods, sign-in and category taps. */
    public static final String PRODUCT_CLICK = "cgf_product_click", SIGN_IN_CLICK = "cgf_sign_in_click", CATEGORY_CLICK = "cgf_category_click";

    /** The button at the end of the category tab bar. */
    public static final String CATEGORY_BUTTON_CLICK = "category_button_click";
}
