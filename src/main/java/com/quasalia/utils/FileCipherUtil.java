package com.quasalia.utils;

import com.quasalia.ndk.needlib.ComConstants;

import java.nio.charset.StandardCharsets;

/**
 * The key material of the app's file cipher, which the native library keeps.
 */
public class FileCipherUtil {

    public static String getFileIv() {
        return new String(ComConstants.getFileIv(), StandardCharsets.UTF_8);
    }
}
