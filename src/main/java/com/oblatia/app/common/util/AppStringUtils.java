package com.oblatia.app.common.util;

import org.json.JSONObject;

/** Input and number helpers of the account screens. */
public class AppStringUtils extends StringUtils {
    /** A verification code: 4 to 6 digits. */
    public static boolean isValidCode(String s) { return StringCheckUtils.isValidVerifyCode(s); }

    public static int getIntValue(JSONObject json, String key) { return json == null ? 0 : json.optInt(key, 0); }

    public static int toInt(String s) { return com.oblatia.sdk.core.StringUtils.getInt(s); }
}
