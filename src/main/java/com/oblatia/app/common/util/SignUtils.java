package com.oblatia.app.common.util;

import com.oblatia.sdk.core.DigestFactory;

/** The sign of an account request: the MD5 hex of its signed text. */
public class SignUtils {
    public static String sign(String text) {
        return DigestFactory.digest(text);
    }
}
