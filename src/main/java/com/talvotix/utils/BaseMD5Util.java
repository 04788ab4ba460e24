package com.talvotix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of text, as 32 lower-case hex digits (request signatures). */
public class BaseMD5Util {
    public static String getMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
