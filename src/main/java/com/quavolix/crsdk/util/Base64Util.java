/*
 * Converts strings to and from Base64 text through UTF-8 bytes, with NO_WRAP so no line breaks are
 * added; a null input gives an empty string.
 */
package com.quavolix.crsdk.util;

import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

/**
 * 字符串Base64编解码
 */
public class Base64Util {

    public static String getBase64(String str) {

        String result = "";

        if (str != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                result = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");

            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;

    }

    public static String getFromBase64(String str) {

        String result = "";

        if (str != null) {
            try {
                // Text that is not valid Base64 makes Base64.decode throw
                // IllegalArgumentException, which this catch does not cover.
                result = new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");

            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);

            }
        }
        return result;

    }

}
