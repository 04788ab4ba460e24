package com.oblatia.ecobase.statistics;

/**
 * A page of the page statistics: its key, and the info it registers.
 */
public interface PageStatisticsCallback {
    String getPageKey();

    void registerPageInfo();
}
