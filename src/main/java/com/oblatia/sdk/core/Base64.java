package com.oblatia.sdk.core;

/** Base64 of the SDK, with Android's flags and coding. */
public class Base64 {
    public static final int DEFAULT = android.util.Base64.DEFAULT, NO_WRAP = android.util.Base64.NO_WRAP,
            NO_PADDING = android.util.Base64.NO_PADDING, URL_SAFE = android.util.Base64.URL_SAFE;

    public static byte[] encode(byte[] input, int flags) { return android.util.Base64.encode(input, flags); }
    public static String encodeToString(byte[] input, int flags) { return android.util.Base64.encodeToString(input, flags); }
    public static byte[] decode(byte[] input, int flags) { return android.util.Base64.decode(input, flags); }
    public static byte[] decode(String input, int flags) { return android.util.Base64.decode(input, flags); }
}
