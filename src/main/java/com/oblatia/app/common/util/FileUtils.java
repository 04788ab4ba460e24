package com.oblatia.app.common.util;

/** File name helpers. */
public class FileUtils {
    public static String getFileName(String url) { return CommonStringUtils.getFileName(url); }
}
