/*
 * Caches table metadata per entity class in a synchronized static map keyed by the class's fully
 * qualified name. The constructor gathers the table name, the id column and the non-id columns
 * from TableUtils, which keeps caches of its own. Removing an entry here only forces the next
 * getTableInfo call to build a new instance, and that rebuild reuses whatever TableUtils has
 * cached. checkedDatabase is a mutable per-instance flag, and it is lost when the entry is
 * removed.
 */
package com.oblatia.sdk.common.database.table;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TableInfo {
    private final static HashMap<String, TableInfo> cache = new HashMap<String, TableInfo>();
    public final String tableName;
    public final IdColumn idColumn;// 数据ID 列
    /**
     * Holds the non-id columns only; the id field is skipped when the map is built and lives in
     * idColumn.
     */
    public final HashMap<String, Column> columnMap;
    public Class<?> tableClass;
    private boolean checkedDatabase;

    private TableInfo(Class<?> entityType) {
        this.tableName = TableUtils.getTableName(entityType);
        // Throws a RuntimeException when neither the class nor its superclasses has an id field,
        // so no TableInfo is created for such a class.
        this.idColumn = TableUtils.findIdColumn(entityType, entityType
                .getName());
        this.columnMap = TableUtils.getColumnMap(entityType);
        this.tableClass = entityType;
    }

    /**
     * Synchronized so that concurrent first calls for the same class create and cache a single
     * instance.
     */
    public synchronized static TableInfo getTableInfo(Class<?> entityType) {
        String key = entityType.getName();
        TableInfo result = cache.get(key);
        if (result == null) {
            result = new TableInfo(entityType);
            cache.put(key, result);
        }

        return result;
    }

    /**
     * 移除表映射信息
     */
    public synchronized static void removeTableInfo(Class<?> entityType) {
        String key = entityType.getName();
        cache.remove(key);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public boolean isCheckedDatabase() {
        return checkedDatabase;
    }

    public void setCheckedDatabase(boolean checkedDatabase) {
        this.checkedDatabase = checkedDatabase;
    }

    /**
     * Removes only from this cache; the TableUtils caches keep their entries. If several classes
     * share the table name, only the last match found in HashMap order is removed.
     */
    public synchronized static void removeTableInfoByName(String tableName) {
        if (cache.size() > 0) {
            String removeKey = null;
            for (Map.Entry<String, TableInfo> map : cache.entrySet()) {
                TableInfo tableInfo = map.getValue();
                if (tableInfo != null && tableInfo.tableName.equals(tableName)) {
                    removeKey = map.getKey();
                }
            }
            if (!TextUtils.isEmpty(removeKey)) {
                cache.remove(removeKey);
            }
        }
    }


}
