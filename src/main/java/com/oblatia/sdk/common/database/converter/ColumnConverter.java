package com.oblatia.sdk.common.database.converter;

import android.database.Cursor;

import com.oblatia.sdk.common.database.sqlite.ColumnDbType;

/** Turns a field's value into a column value and back. */
public interface ColumnConverter<T> {
    T getFieldValue(Cursor cursor, int index);

    T parseDefaultValue(String value);

    Object toColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
