package com.oblatia.app.common.util;

/** String helpers shared by the publish and sign-up screens. */
public class CommonStringUtils extends StringCheckUtils {
    /** A verification code: 4 to 6 digits. */
    public static boolean isVerifyCode(String s) { return isValidVerifyCode(s == null ? null : s.trim()); }

    /** The last path segment of the path or url, without its query; "" for null. */
    public static String getFileName(String path) {
        if (path == null) return "";
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
