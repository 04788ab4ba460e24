/*
 * Builds table metadata by reflecting over entity classes, memoising it in three concurrent maps
 * keyed by class name. The id field is the first @Id-annotated field, or else a field named
 * "columnId", searched from the class up through its superclasses. The columns are the non-static,
 * non-transient fields that have a supported converter, excluding the id field. A subclass is
 * scanned before its superclass, so subclass fields win name clashes, which are compared without
 * regard to case. The queries for unique and foreign-key columns read these columns through
 * TableInfo's cached maps.
 */
package com.oblatia.sdk.common.database.table;

import android.text.TextUtils;

import com.oblatia.sdk.common.database.annotation.Id;
import com.oblatia.sdk.common.database.annotation.Table;
import com.oblatia.sdk.common.database.converter.ColumnConverterFactory;
import com.oblatia.sdk.core.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {
    /**
     * The key is the clazzKey passed to findIdColumn, which on recursion is the name of the class
     * just scanned rather than the class that declares the id.
     */
    private static ConcurrentHashMap<String, IdColumn> idColumnCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, HashMap<String, Column>> columnMapCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> tableNameCache = new ConcurrentHashMap<>();

    private TableUtils() {
    }

    private static void addColumns(Class<?> clazz, String idColumnType,
                                   HashMap<String, Column> columnMap) {
        // Ends the recursion up the class hierarchy.
        if (Object.class.equals(clazz))
            return;
        try {
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    // Transient fields, as judged by ColumnUtils, and static fields are never
                    // columns.
                    if (ColumnUtils.isTransient(field) || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }

                    if (ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                        // idColumnType holds the id field's Java name from getIdColumnTypeName, so
                        // the id field is skipped here and is represented only by IdColumn.
                        if (field.getName().equals(idColumnType)) {
                            continue;
                        }

                        Column column = new Column(clazz, field);
                        // First match wins. Because subclasses are scanned first, a subclass
                        // column "Name" keeps a superclass column "name" out of the map.
                        if (!containsIgnoreCase(columnMap, column.getColumnName())) {
                            columnMap.put(column.getColumnName(), column);
                        }
                    }
                }
            }

            if (!Object.class.equals(clazz.getSuperclass())) {
                addColumns(clazz.getSuperclass(), idColumnType,
                        columnMap);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    static HashMap<String, Column> getColumnMap(Class<?> entityType) {
        // Holding the class lock makes the check and the build atomic, so each class's map is
        // built once.
        synchronized (TableUtils.class) {
            if (columnMapCache.containsKey(entityType.getName())) {
                return columnMapCache.get(entityType.getName());
            }
            HashMap<String, Column> columnMap = new HashMap<String, Column>();
            // Resolving the id first throws when the class has no id, so no column map is cached
            // for it.
            String objId = getIdColumnTypeName(entityType);
            addColumns(entityType, objId, columnMap);
            columnMapCache.put(entityType.getName(), columnMap);
            return columnMap;
        }
    }

    public static Column getColumn(Class<?> entityType, String columnName) {
        // 主键列直接返回 IdColumn
        String columnId = getIdColumnName(entityType);
        // The id column is not in the column map, so a name equal to the id column name is served
        // from findIdColumn instead.
        if (columnId.equals(columnName)) {
            return findIdColumn(entityType, entityType.getName());
        }
        HashMap<String, Column> columnMap = getColumnMap(entityType);
        return columnMap.get(columnName);
    }

    public static String getDefaultTableName(Class<?> entityType) {
        // A class named a.b.User gets the table name a_b_User.
        return entityType.getName().replace('.', '_');
    }

    public static String getExecAfterTableCreated(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            return table.execAfterTableCreated();
        }
        return null;
    }

    static IdColumn findIdColumn(Class<?> entityType, String clazzKey) {
        // Reaching Object means no class in the hierarchy declared an id field.
        if (Object.class.equals(entityType))
            throw new RuntimeException(
                    "column 'columnId'  not found ！ nor  id");
        if (idColumnCache.containsKey(entityType.getName())) {
            return idColumnCache.get(entityType.getName());
        }
        Field idField = null;
        Field[] fields = entityType.getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                // An @Id annotation takes precedence over a field named columnId; only the first
                // annotated field in declaration order counts.
                if (field.getAnnotation(Id.class) != null) {
                    idField = field;
                    break;
                }
            }
            if (idField == null) {
                for (Field field : fields) {
                    if ("columnId".equals(field.getName())) {
                        idField = field;
                        break;
                    }
                }
            }
        }
        if (idField == null) {
            // Recurses into the superclass, passing the current class name as the cache key.
            return findIdColumn(entityType.getSuperclass(),
                    entityType.getName());
        } else {
            // The IdColumn is built against the declaring class, so its getter and setter are
            // looked up there.
            IdColumn value = new IdColumn(entityType, idField);
            synchronized (TableUtils.class) {
                idColumnCache.put(clazzKey, value);
            }
            return value;
        }
    }

    /**
     * 外键列
     */
    public static List<Column> getForeignKeyColumns(Class<?> clazz) {
        // Goes through TableInfo, so the result follows its cached column map, in HashMap
        // iteration order, and never includes the id column.
        TableInfo table = TableInfo.getTableInfo(clazz);
        List<Column> list = new ArrayList<>();
        if (table != null && table.columnMap != null) {
            for (String key : table.columnMap.keySet()) {
                Column column = table.columnMap.get(key);
                if (column != null && column.foreignKey) {
                    list.add(column);
                }
            }
        }
        return list;
    }

    private static String getIdColumnName(Class<?> entityType) {
        IdColumn idColumn = findIdColumn(entityType, entityType.getName());
        return idColumn == null ? null : idColumn.getColumnName();
    }

    public static String getIdColumnTypeName(Class<?> entityType) {
        IdColumn idColumn = findIdColumn(entityType, entityType.getName());
        // Returns the Java field name, which addColumns compares against field names; it can
        // differ from the column name.
        return idColumn == null ? null : idColumn.getColumnField().getName();
    }

    public synchronized static HashMap<String, Column> getSyncedColumnMap(
            Class<?> entityType) {
        getColumnMap(entityType);// 必须先执行，以生成缓存
        return columnMapCache.get(entityType.getName());
    }

    public static String getTableName(Class<?> entityType) {
        String tableName = tableNameCache.get(entityType.getName());
        // An empty cached name counts as a miss. putIfAbsent keeps the first name stored if two
        // threads compute it at once.
        if (StringUtils.isNotEmpty(tableName)) {
            return tableName;
        }
        Table table = entityType.getAnnotation(Table.class);
        // An @Table annotation with an empty name falls back to the default name.
        if (table == null || TextUtils.isEmpty(table.name())) {
            tableName = getDefaultTableName(entityType);
        } else {
            tableName = table.name();
        }
        tableNameCache.putIfAbsent(entityType.getName(), tableName);
        return tableName;
    }

    /**
     * 唯一键列
     */
    public static List<Column> getUniqueColumns(Class<?> clazz) {
        TableInfo table = TableInfo.getTableInfo(clazz);
        List<Column> list = new ArrayList<>();
        if (table != null && table.columnMap != null) {
            for (String key : table.columnMap.keySet()) {
                Column column = table.columnMap.get(key);
                if (column != null && column.unique) {
                    list.add(column);
                }
            }
        }
        return list;
    }

    public static boolean containsIgnoreCase(HashMap<String, Column> columnMap, String key) {
        boolean exists = false;
        for (String str : columnMap.keySet()) {
            // Each key is lowercased and compared, so "userName" matches "USERNAME"; the cost
            // grows with the size of the map.
            if (str.toLowerCase().equals(key.toLowerCase())) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public static boolean isTable(Class<?> clazz) {
        if (clazz == null) return false;
        // A class counts as a table when an id field is found in it or in a superclass.
        IdColumn idColumn = findIdColumn(clazz, clazz.getName());
        return idColumn != null;
    }

}
