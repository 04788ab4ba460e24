package com.oblatia.framework.util;

import android.util.Base64;

/**
 * Base64 for protocol parameters and messages. Decoding also takes the URL-safe alphabet and a
 * '+' that a URL turned into a space.
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data.trim().replace(' ', '+').replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }

    public static byte[] decode(byte[] data) {
        return decode(new String(data));
    }
}
