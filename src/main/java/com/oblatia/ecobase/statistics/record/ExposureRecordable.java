package com.oblatia.ecobase.statistics.record;

import com.oblatia.ecobase.statistics.exposure.ExposureRecordManager;

/**
 * A page that collects its exposures.
 */
public interface ExposureRecordable {
    ExposureRecordManager getExposureRecordManager();
}
