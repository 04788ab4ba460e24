package com.quasalia.utils;

import com.talvotix.utils.BaseMD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Signs a list of request values: the values sorted, joined with "&", MD5 upper-cased. Callers add
 * the sign key and the app version as the last value.
 */
public class SignUtil {

    private static final String SIGN_KEY = "SIGN_SECRET_PLACEHOLDER";

    public static String getSignKey() {
        return SIGN_KEY;
    }

    public static String getSignPrefix() {
        return SIGN_KEY;
    }

    public static String sign(List<String> values) {
        List<String> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String value : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(value);
        }
        return BaseMD5Util.getMD5(sb.toString()).toUpperCase();
    }

    public static String buildSign(List<String> values) {
        return sign(values);
    }
}
