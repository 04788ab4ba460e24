package com.oblatia.ecobase.statistics.lifecycle;

import com.oblatia.ecobase.statistics.PageStatisticsManager;

/**
 * Makes the lifecycle listener that hands a page's creation and destruction to the page statistics.
 */
public class PageLifecycleListenerFactory {
    private static final PageLifecycleListenerFactory instance = new PageLifecycleListenerFactory();

    public static PageLifecycleListenerFactory getInstance() {
        return instance;
    }

    public PageLifecycleListener createListener() {
        return new PageLifecycleListener() {
            @Override
            public void onPageCreated(String pageKey) {
                PageStatisticsManager.getInstance().onPageCreated(pageKey);
            }

            @Override
            public void onPageDestroyed(String pageKey) {
                PageStatisticsManager.getInstance().onPageDestroyed(pageKey);
            }
        };
    }
}
