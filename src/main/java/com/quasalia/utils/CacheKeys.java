package com.quasalia.utils;

/**
 * Where the app keeps its cached files: the skin's pictures (such as MyTopBg) lie in CACHE_PATH.
 */
public class CacheKeys {
    public static final String CACHE_PATH = ActionRouter.SKIN_DIR;
}
