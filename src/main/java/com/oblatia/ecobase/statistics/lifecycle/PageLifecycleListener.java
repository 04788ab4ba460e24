package com.oblatia.ecobase.statistics.lifecycle;

/**
 * Told when a page (by key) is created and destroyed.
 */
public interface PageLifecycleListener {
    void onPageCreated(String pageKey);

    void onPageDestroyed(String pageKey);
}
