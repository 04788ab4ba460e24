package com.velmefen.seeyou.account.util;

import android.content.Context;
import android.widget.Toast;

/** Checks of passwords (6 to 16 letters and digits) and of the server's placeholder for an empty field. */
public class PasswordValidator {
    public static boolean isNone(String value) {
        return value != null && ("none".equalsIgnoreCase(value.trim()) || "null".equalsIgnoreCase(value.trim()));
    }

    public static boolean isValidPassword(Context context, String password, boolean showToast) {
        boolean ok = password != null && password.matches("[A-Za-z0-9]{6,16}");
        if (!ok && showToast && context != null) Toast.makeText(context, "密码须为6-16位字母或数字", Toast.LENGTH_SHORT).show();
        return ok;
    }
}
