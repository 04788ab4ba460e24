package com.oblatia.sdk.common.database.sqlite;

/** The SQLite storage class of a column. */
public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
