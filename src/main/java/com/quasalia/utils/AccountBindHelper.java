package com.quasalia.utils;

import android.app.Activity;

/**
 * The account jumps under the name the older screens use: JumpUtil and the route utils start the
 * screens.
 */
public class AccountBindHelper extends JumpUtil {

    public static void startLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        openLogin(activity, isPush, requestCode, intentKey, intentValue, data);
    }
}
