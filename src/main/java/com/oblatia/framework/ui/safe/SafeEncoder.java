package com.oblatia.framework.ui.safe;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a parameter for a URL: URL-safe Base64 of its UTF-8 bytes, on one line. */
public class SafeEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
