package com.quasalia.utils;

import com.quasalia.ndk.needlib.ComConstants;

import java.nio.charset.StandardCharsets;

/**
 * The key material of the app's file cipher, which the native library keeps.
 */
public class FileCipherUtil {

    public static String getFileIv() {
        byte[] iv = ComConstants.getFileIv();
        return iv == null ? "" : new String(iv, StandardCharsets.UTF_8);
    }
}
