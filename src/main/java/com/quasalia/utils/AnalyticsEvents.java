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
}
