/*
 * Static entry point for preloading that forwards each call to the PreloadManager singleton.
 * Providers are registered first, then execute starts a load and returns the composed key that the
 * other methods accept.
 */
package com.oblatia.preloadapi;

import java.util.List;

public class PreloadApi {
    public static void register(QuavolixPreloadAptProductInterface apt) {
        getManager().register(apt);
    }

    public static void addResultListener(String keyWithSequence, ResultListener resultListener) {
        getManager().addResultListener(keyWithSequence, resultListener);
    }

    /**
     * The returned "name_sequence" string is the key to pass to addResultListener, isLoaded and
     * release.
     */
    public static String execute(String key, List<Object> args) {
        return getManager().execute(key, args);
    }

    private static PreloadManager getManager() {
        return PreloadManager.getInstance();
    }

    public static boolean isLoaded(String key) {
        return getManager().isLoaded(key);
    }

    public static void release(String key) {
        getManager().release(key);
    }
}
