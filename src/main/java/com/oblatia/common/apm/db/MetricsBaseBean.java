package com.oblatia.common.apm.db;

import androidx.room.PrimaryKey;

/** A metrics row: its id, and its values in column order for upload. */
public abstract class MetricsBaseBean {
    @PrimaryKey(autoGenerate = true)
    public int id;

    /** Clears what must not go out with the values. */
    protected abstract void clearData();

    public abstract Object[] getData();
}
