package com.quavolix.android.react.convert;

/** The request converter under the name the native module uses. */
public class RequestParamConverter extends ParamConverter {

    public static int toRequestMethod(String method) {
        return toRequestType(method);
    }

    /** A file-name-safe key for a cache entry: the hex MD5 of key. */
    public static String toCacheKey(String key) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key == null ? 0 : key.hashCode());
        }
    }
}
