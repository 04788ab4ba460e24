package com.oblatia.app.common.abtest;

import com.oblatia.app.common.cache.AbTestCache;
import com.oblatia.framework.app.AppContextHolder;

/** Loads the cached experiments at start, so the first screens read them without waiting. */
public class AbTestInitializer {
    public static void initialize() {
        if (AppContextHolder.getContext() != null) AbTestCache.getBean(AppContextHolder.getContext());
    }
}
