package com.oblatia.ecobase.statistics.param;

import java.util.Map;

/**
 * The params a page adds to its statistics: of the page, its exposures, its exit, and a component
 * at a position.
 */
public interface DataParamSource {
    Map<String, String> getPageParams();

    Map<String, String> getExposureParams();

    Map<String, String> getExitParams();

    Map<String, String> getComponentParams(int itemPosition);
}
