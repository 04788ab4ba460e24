/*
 * Loads the native secureguard library on class initialization and exposes its antiDebug call.
 */
package com.oblatia.secureguard;

public class Secguard {

    static {
        System.loadLibrary("secureguard");
    }

    public native static int antiDebug();
}
