package com.oblatia.sdk.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;
import com.oblatia.sdk.common.database.table.Column;
import com.oblatia.sdk.common.database.table.IdColumn;
import com.oblatia.sdk.common.database.table.TableInfo;
import com.oblatia.sdk.common.database.table.TableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DAO over one SQLite database. A class's table is made on first use, with a column for each
 * stored field, and gets the columns that its class gained since.
 */
public class BaseDAOImpl implements BaseDAO {
    private final SQLiteDatabase db;

    public BaseDAOImpl(SQLiteDatabase db) {
        this.db = db;
    }

    TableInfo ensureTable(Class<?> type) {
        TableInfo t = TableInfo.getTableInfo(type);
        if (t.isCheckedDatabase()) return t;
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + t.tableName + "\")", null)) {
            while (c.moveToNext()) existing.add(c.getString(1).toLowerCase());
        }
        if (existing.isEmpty()) {
            IdColumn id = t.idColumn;
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(t.tableName).append("\" (\"")
                    .append(id.getColumnName()).append('"').append(id.isAutoIncrement() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + id.getColumnDbType() + " PRIMARY KEY");
            for (Column col : t.columnMap.values()) sql.append(", \"").append(col.getColumnName()).append("\" ").append(col.getColumnDbType());
            db.execSQL(sql.append(')').toString());
            String after = TableUtils.getExecAfterTableCreated(type);
            if (!TextUtils.isEmpty(after)) db.execSQL(after);
        } else {
            for (Column col : t.columnMap.values()) {
                if (!existing.contains(col.getColumnName().toLowerCase())) {
                    db.execSQL("ALTER TABLE \"" + t.tableName + "\" ADD COLUMN \"" + col.getColumnName() + "\" " + col.getColumnDbType());
                }
            }
        }
        t.setCheckedDatabase(true);
        return t;
    }

    private static void put(ContentValues v, String name, Object value) {
        if (value == null) v.putNull(name);
        else if (value instanceof Number) {
            if (value instanceof Float || value instanceof Double) v.put(name, ((Number) value).doubleValue());
            else v.put(name, ((Number) value).longValue());
        } else if (value instanceof byte[]) v.put(name, (byte[]) value);
        else v.put(name, String.valueOf(value));
    }

    private ContentValues values(TableInfo t, Object entity, boolean withId, String... only) {
        ContentValues v = new ContentValues();
        List<String> cols = only == null || only.length == 0 ? null : Arrays.asList(only);
        for (Map.Entry<String, Column> e : t.columnMap.entrySet()) {
            if (cols == null || cols.contains(e.getKey())) put(v, e.getKey(), e.getValue().getColumnValue(entity));
        }
        Object id = t.idColumn.getColumnValue(entity);
        if (withId && id != null) put(v, t.idColumn.getColumnName(), id);
        return v;
    }

    public long insert(Object entity) {
        TableInfo t = ensureTable(entity.getClass());
        long row = db.insert("\"" + t.tableName + "\"", null, values(t, entity, true));
        if (row > 0 && t.idColumn.isAutoIncrement()) t.idColumn.setId(entity, row);
        return row;
    }

    private interface Op {
        int run(Object entity);
    }

    private int each(List<?> entities, Op op) {
        if (entities == null || entities.isEmpty()) return 0;
        int n = 0;
        db.beginTransaction();
        try {
            for (Object e : entities) n += op.run(e);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return n;
    }

    public int insertAll(List<?> entities) { return each(entities, e -> insert(e) > 0 ? 1 : 0); }

    public int insertOrUpdate(Object entity) {
        TableInfo t = ensureTable(entity.getClass());
        if (t.idColumn.getColumnValue(entity) == null) return insert(entity) > 0 ? 1 : 0;
        return db.replace("\"" + t.tableName + "\"", null, values(t, entity, true)) > 0 ? 1 : 0;
    }

    public int insertOrUpdateAll(List<?> entities) { return each(entities, this::insertOrUpdate); }

    public int update(Object entity, String... columns) {
        TableInfo t = ensureTable(entity.getClass());
        Object id = t.idColumn.getColumnValue(entity);
        if (id == null) return 0;
        return db.update("\"" + t.tableName + "\"", values(t, entity, false, columns), "\"" + t.idColumn.getColumnName() + "\" = ?", new String[]{String.valueOf(id)});
    }

    public int updateAll(List<?> entities, String... columns) { return each(entities, e -> update(e, columns)); }

    public int delete(Object entity) {
        TableInfo t = ensureTable(entity.getClass());
        Object id = t.idColumn.getColumnValue(entity);
        if (id == null) return 0;
        return db.delete("\"" + t.tableName + "\"", "\"" + t.idColumn.getColumnName() + "\" = ?", new String[]{String.valueOf(id)});
    }

    public int delete(Class<?> entityType, WhereBuilder where) {
        TableInfo t = ensureTable(entityType);
        return db.delete("\"" + t.tableName + "\"", where == null ? null : where.getSql(), where == null ? null : where.getArgs());
    }

    public int deleteAll(Class<?> entityType) { return delete(entityType, null); }

    public int deleteAll(List<?> entities) { return each(entities, this::delete); }

    public <T> List<T> query(Class<T> entityType, QueryBuilder q) {
        TableInfo t = ensureTable(entityType);
        WhereBuilder w = q == null ? null : q.getWhere();
        List<T> out = new ArrayList<>();
        try (Cursor c = db.query("\"" + t.tableName + "\"", null, w == null ? null : w.getSql(), w == null ? null : w.getArgs(),
                null, null, q == null ? null : q.getOrderBy(), q == null ? null : q.getLimit())) {
            while (c.moveToNext()) {
                T e = entityType.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String name = c.getColumnName(i);
                    Column col = name.equals(t.idColumn.getColumnName()) ? t.idColumn : t.columnMap.get(name);
                    if (col != null) col.setValueFromCursor(e, c, i);
                }
                out.add(e);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(entityType + " needs a public no-argument constructor", e);
        }
        return out;
    }

    public <T> List<T> queryAll(Class<T> entityType) { return query(entityType, null); }
}
