package com.oblatia.ecobase.statistics.lifecycle;

/**
 * A page that reports its lifecycle to a listener (the statistics' own when none is given).
 */
public interface PageLifecycleAware {
    void registerPageLifecycleListener(PageLifecycleListener listener);
}
