package com.oblatia.ecobase.statistics.record;

import com.oblatia.ecobase.entitys.ExposureRecordDo;

/**
 * Told of each item a list has shown, with its column.
 */
public interface ExposureRecordCallback {
    void exposureRecord(int columnIndex, ExposureRecordDo record);
}
