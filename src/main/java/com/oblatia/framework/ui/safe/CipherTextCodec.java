package com.oblatia.framework.ui.safe;

import android.util.Base64;

/** The text form of cipher bytes: Base64 on one line, so that it fits a header or a form value. */
public class CipherTextCodec {
    public static byte[] decodeString(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] encodeToBytes(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
