package com.oblatia.ecobase.entitys;

import java.io.Serializable;

/**
 * An exposure waiting to be recorded: the list position and its record.
 */
public class ExposureDataDo implements Serializable {
    public int position;
    public ExposureRecordDo recordDo;
}
