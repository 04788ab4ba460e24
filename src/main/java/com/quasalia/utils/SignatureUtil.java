package com.quasalia.utils;

import java.util.List;

/**
 * Request signing under the names the account screens use: SignUtil signs, and the key, prefix
 * and salt are its sign key.
 */
public class SignatureUtil extends SignUtil {

    public static String getKey() {
        return getSignKey();
    }

    public static String getPrefix() {
        return getSignKey();
    }

    public static String getSignSalt() {
        return getSignKey();
    }

    public static String generateSignature(List<String> values) {
        return sign(values);
    }
}
