package com.oblatia.ecobase.statistics;

import com.oblatia.ecobase.constants.EcoConstants;
import com.oblatia.ecobase.utils.EcoStringUtils;

/** The statistics key (page code) that a mall page's url carries in its statistics_key parameter. */
public class UrlStatisticsParser {
    /** The key, or "" when the url has none. */
    public static String parseStatisticsKey(String url) {
        String key = EcoStringUtils.parseUrlParams(url).get(EcoConstants.STATISTICS_KEY);
        return key == null ? "" : key;
    }
}
