/*
 * Describes one persisted entity field and moves its value between the entity and the database.
 * The constructor resolves everything once through ColumnConverterFactory and ColumnUtils: the
 * converter, column name, parsed default value, getter and setter, and the unique and foreign-key
 * flags. On writes, getColumnValue reads the field, trying the getter first and then plain
 * reflection, and passes the value through the converter. On reads, setValueFromCursor takes the
 * cell from the converter and writes it back the same way, substituting the default for a NULL
 * cell.
 */
package com.oblatia.sdk.common.database.table;

import android.database.Cursor;

import com.oblatia.sdk.common.database.converter.ColumnConverter;
import com.oblatia.sdk.common.database.converter.ColumnConverterFactory;
import com.oblatia.sdk.common.database.sqlite.ColumnDbType;
import com.oblatia.sdk.core.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Column {
    protected final Field columnField;
    protected final ColumnConverter columnConverter;
    protected final String columnName;
    protected final Method getterMethod;
    protected final Method setterMethod;
    /**
     * Parsed once by the converter from the field's declared default text; it stays null when the
     * field type has no converter.
     */
    private final Object defaultValue;

    protected boolean unique = false;
    protected boolean foreignKey = false;// 外键

    /**
     * Stays -1 until setValueFromCursor runs, then holds the last index passed to it.
     */
    private int cursorIndex = -1;
    private TableInfo table;

    Column(Class<?> entityType, Field columnField) {
        this.columnField = columnField;
        this.columnConverter = ColumnConverterFactory.getColumnConverter(columnField
                .getType());
        this.columnName = ColumnUtils.getColumnNameByField(columnField);

        // With no converter there is nothing to parse the default with, so defaultValue is left
        // null.
        if (this.columnConverter != null) {
            this.defaultValue = this.columnConverter.parseDefaultValue(ColumnUtils.getColumnDefaultValue(columnField));
        } else {
            this.defaultValue = null;
        }

        this.getterMethod = ColumnUtils.getColumnGetMethod(entityType, columnField);
        this.setterMethod = ColumnUtils.getColumnSetMethod(entityType, columnField);
        this.unique = ColumnUtils.isUnique(columnField);
        this.foreignKey = ColumnUtils.isForeign(columnField);
    }

    public ColumnConverter getColumnConverter() {
        return columnConverter;
    }

    public ColumnDbType getColumnDbType() {
        return columnConverter.getColumnDbType();
    }

    public Field getColumnField() {
        return columnField;
    }

    public String getColumnName() {
        return columnName;
    }

    // 转成DB值
    public Object getColumnValue(Object entity) {
        // The Java value is read first, then the converter maps it to the form stored in the
        // database.
        Object fieldValue = this.getFieldValue(entity);
        return columnConverter.toColumnValue(fieldValue);
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    // GET 方法取值
    public Object getFieldValue(Object entity) {
        // A null entity yields null without touching reflection.
        if (entity == null) return null;
        Object result = null;
        if (getterMethod != null) {
            try {
                result = getterMethod.invoke(entity);
            } catch (Throwable e1) {
                try {
                    columnField.setAccessible(true);
                    result = columnField.get(entity);
                } catch (Throwable e2) {
                    LogUtils.logMessage(e1.getMessage());
                }
            }
        } else {
            try {
                columnField.setAccessible(true);
                result = columnField.get(entity);
            } catch (Throwable e) {
                LogUtils.logMessage(e.getMessage());
            }

        }

        return result;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public TableInfo getTable() {
        return table;
    }

    void setTable(TableInfo table) {
        this.table = table;
    }

    //  取数据库值, 存到实体里
    public void setValueFromCursor(Object entity, Cursor cursor,
                                   int cursorIndex) {
        this.cursorIndex = cursorIndex;
        // 根据列类型获取 数据库的值
        Object fieldValue = columnConverter.getFieldValue(cursor, cursorIndex);
        // With a NULL cell and no default, the entity field is left exactly as constructed.
        if (fieldValue == null && defaultValue == null) return;

        if (setterMethod != null) {
            try {
                // A NULL cell is replaced by the parsed default, so a field with a declared
                // default never receives null here.
                setterMethod.invoke(entity, fieldValue == null ? defaultValue : fieldValue);
            } catch (Throwable e) {
                LogUtils.logMessage(e.getMessage());
                // A failing setter falls back to writing the field directly.
                try {
                    columnField.setAccessible(true);
                    columnField.set(entity, fieldValue == null ? defaultValue : fieldValue);
                } catch (Throwable e2) {
                    LogUtils.logMessage(e2.getMessage());
                }

            }
        } else {
            try {
                columnField.setAccessible(true);
                columnField.set(entity, fieldValue == null ? defaultValue : fieldValue);
            } catch (Throwable e) {
                LogUtils.logWithTag("com.xutils.db.table.Column", e.getMessage());
            }

        }
    }
}
