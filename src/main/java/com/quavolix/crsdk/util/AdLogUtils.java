/*
 * Routes debug, info, warning and error messages to Logger, under the ad_log tag unless the caller
 * passes its own tag, with each call gated by the mDebug flag.
 */
package com.quavolix.crsdk.util;

import com.oblatia.sdk.core.Logger;

public class AdLogUtils {

    private final static String ADTAG = "ad_log";
    /**
     * As a final true constant, the flag lets every call through; setting it to false silences all
     * of these methods at once.
     */
    private final static boolean mDebug = true;

    public static void d(String content, Object... args) {
        if (mDebug) {
            Logger.debug(ADTAG, content, args);
        }
    }

    public static void e(String content, Object... args) {
        if (mDebug) {
            Logger.error(ADTAG, content, args);
        }
    }

    public static void w(String content, Object... args) {
        if (mDebug) {
            Logger.warn(ADTAG, content, args);
        }
    }

    /**
     * A call with exactly two String arguments binds here rather than to d(String, Object...),
     * because Java tries non-varargs overloads first. The first string then becomes the tag.
     */
    public static void d(String tag, String content) {
        if (mDebug) {
            Logger.debug(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (mDebug) {
            Logger.error(tag, content);
        }
    }

    public static void w(String tag, String content, Object... args) {
        if (mDebug) {
            Logger.warn(tag, content, args);
        }
    }

    public static void i(String tag, String content) {
        if (mDebug) {
            if (mDebug) {
                Logger.info(tag, content);
            }
        }
    }

    public static void i(String content) {
        if (mDebug) {
            Logger.info(ADTAG, content);
        }
    }

    public static void w(String tag, String content) {
        if (mDebug) {
            Logger.warn(tag, content);
        }
    }

}
