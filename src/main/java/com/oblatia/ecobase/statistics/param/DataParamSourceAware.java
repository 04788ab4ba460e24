package com.oblatia.ecobase.statistics.param;

/**
 * A page that registers its DataParamSource with PageStatisticsManager.
 */
public interface DataParamSourceAware {
    void registerDataParamSource();
}
