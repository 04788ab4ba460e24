package com.oblatia.ecobase.utils;

import java.security.MessageDigest;

/**
 * MD5 in lower-case hex.
 */
public class Md5Util {
    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
