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

    /** A fresh random value that makes each signed request differ. */
    public static String createNonce() {
        return com.talvotix.utils.RandomUtil.getRandom();
    }

    /** The request's time in milliseconds, as the signed requests send it. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String generateSignature(List<String> values) {
        return sign(values);
    }
}
