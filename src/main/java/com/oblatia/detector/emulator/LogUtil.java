/*
 * Both reset and report have empty bodies, so calling them does nothing.
 */
package com.oblatia.detector.emulator;

public class LogUtil {
    public static void reset() {
    }

    public static void report(String s, String str) {
    }
}
