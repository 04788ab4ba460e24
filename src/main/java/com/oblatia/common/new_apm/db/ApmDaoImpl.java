/*
 * Stores ApmBean rows in the ApmBean table, reads them back and deletes them. It offers single and
 * bulk inserts, delete by id, delete all, a full read, a count and a read by a list of ids. Each
 * write runs its statement inside a database transaction that commits only if the statement
 * returns without throwing. Each read runs a RoomSQLiteQuery through DBUtil and maps every cursor
 * row into a new ApmBean, finding the column indices by name. The three statement holders are
 * built once in the constructor against the same RoomDatabase and are reused by every call.
 */
package com.oblatia.common.new_apm.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ApmDaoImpl implements ApmDao {

    /**
     * Database that every statement and transaction in this class runs against; it is set once in
     * the constructor and never replaced.
     */
    private final RoomDatabase database;

    /**
     * Compiles the insert SQL once and binds one ApmBean per execution; insert and insertAll both
     * use it.
     */
    private final EntityInsertionAdapter<ApmBean> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<ApmBean> deleteAdapter;

    /**
     * Cached DELETE with no WHERE clause; it must be acquired before each use and released after
     * it, so the compiled statement can be reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public ApmDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<ApmBean>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a bean whose id was never set lets
                // SQLite pick the row id when id is the integer primary key, while a nonzero id is
                // stored as given; OR ABORT makes a clash on an existing key throw instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `ApmBean` (`id`,`path`,`timestamp`,`uid`,`attributes`,`text1`,`text2`,`text3`,`text4`,`text5`,`text6`,`text7`,`text8`,`text9`,`text10`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApmBean value) {
                // Parameter positions follow the column list in createQuery: 1 is id, 2 path, 3
                // timestamp, 4 uid, 5 attributes, and 6 to 15 are text1 to text10, so adding a
                // column means changing both places in step.
                stmt.bindLong(1, value.id);
                // A null string goes through bindNull because bindString does not accept null; the
                // same check repeats for every text column below.
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
                stmt.bindLong(3, value.timestamp);
                stmt.bindLong(4, value.uid);
                if (value.attributes == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.attributes);
                }
                if (value.text1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.text1);
                }
                if (value.text2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.text2);
                }
                if (value.text3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.text3);
                }
                if (value.text4 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.text4);
                }
                if (value.text5 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.text5);
                }
                if (value.text6 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.text6);
                }
                if (value.text7 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.text7);
                }
                if (value.text8 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.text8);
                }
                if (value.text9 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.text9);
                }
                if (value.text10 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.text10);
                }
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<ApmBean>(database) {
            @Override
            public String createQuery() {
                // Only the id is matched, so every other field of the bean passed in is ignored; a
                // bean whose id matches no row deletes nothing and does not throw.
                return "DELETE FROM `ApmBean` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApmBean value) {
                stmt.bindLong(1, value.id);
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ApmBean";
                return _query;
            }
        };
    }

    @Override
    public long insert(ApmBean bean) {
        // Room rejects this blocking call if the thread is inside a suspending transaction. When
        // insertAndReturnId throws, setTransactionSuccessful is never reached, so endTransaction
        // in finally rolls the insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id SQLite reports for the new row, which tells the caller the key
            // picked for a bean inserted with id 0.
            long _result = insertAdapter.insertAndReturnId(bean);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(ApmBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the bean's id and runs the DELETE; the count of removed rows it returns
            // is dropped here.
            deleteAdapter.handle(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(ApmBean... apmImpls) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All beans share one transaction, so one failing row, for example an id already
            // present, throws and rolls back every row inserted before it; an empty array commits
            // an empty transaction.
            insertAdapter.insert(apmImpls);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<ApmBean> getAll() {
        // There is no ORDER BY, so rows come back in whatever order SQLite reads them and callers
        // must not rely on insertion order.
        final String _sql = "SELECT * FROM ApmBean";
        // No bound arguments; the pooled query is released in finally, only after its cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory and null means no cancellation
        // signal, so the cursor stays open on the database until finally closes it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so the mapping does not
            // depend on the table's column order; a missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfText1 = CursorUtil.getColumnIndexOrThrow(_cursor, "text1");
            final int _cursorIndexOfText2 = CursorUtil.getColumnIndexOrThrow(_cursor, "text2");
            final int _cursorIndexOfText3 = CursorUtil.getColumnIndexOrThrow(_cursor, "text3");
            final int _cursorIndexOfText4 = CursorUtil.getColumnIndexOrThrow(_cursor, "text4");
            final int _cursorIndexOfText5 = CursorUtil.getColumnIndexOrThrow(_cursor, "text5");
            final int _cursorIndexOfText6 = CursorUtil.getColumnIndexOrThrow(_cursor, "text6");
            final int _cursorIndexOfText7 = CursorUtil.getColumnIndexOrThrow(_cursor, "text7");
            final int _cursorIndexOfText8 = CursorUtil.getColumnIndexOrThrow(_cursor, "text8");
            final int _cursorIndexOfText9 = CursorUtil.getColumnIndexOrThrow(_cursor, "text9");
            final int _cursorIndexOfText10 = CursorUtil.getColumnIndexOrThrow(_cursor, "text10");
            // The list is sized to the row count up front, and an empty table yields an empty list
            // rather than null.
            final List<ApmBean> _result = new ArrayList<ApmBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ApmBean _item = new ApmBean();
                // Each row fills a fresh bean from the indices found above, covering the same
                // fields that the insert binds.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.uid = _cursor.getInt(_cursorIndexOfUid);
                _item.attributes = _cursor.getString(_cursorIndexOfAttributes);
                _item.text1 = _cursor.getString(_cursorIndexOfText1);
                _item.text2 = _cursor.getString(_cursorIndexOfText2);
                _item.text3 = _cursor.getString(_cursorIndexOfText3);
                _item.text4 = _cursor.getString(_cursorIndexOfText4);
                _item.text5 = _cursor.getString(_cursorIndexOfText5);
                _item.text6 = _cursor.getString(_cursorIndexOfText6);
                _item.text7 = _cursor.getString(_cursorIndexOfText7);
                _item.text8 = _cursor.getString(_cursorIndexOfText8);
                _item.text9 = _cursor.getString(_cursorIndexOfText9);
                _item.text10 = _cursor.getString(_cursorIndexOfText10);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first and the statement released after it, and both run even
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount() {
        // count(1) always yields exactly one row, so the fallback to 0 only guards against an
        // empty cursor.
        final String _sql = "SELECT count(1) FROM ApmBean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ApmBean> loadAllByIds(int[] ids) {
        // The SQL is built on each call because the number of placeholders depends on the array:
        // ids {3, 7} give SELECT * FROM ApmBean WHERE id IN (?,?), with 3 bound at position 1 and
        // 7 at position 2.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM ApmBean WHERE id IN (");
        // A null array throws NullPointerException here; an empty array yields IN (), which SQLite
        // accepts and which matches no rows.
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed parameters come before the id list, so the argument count equals the number of
        // ids.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A repeated id is bound each time, but IN tests membership, so its row is returned only
        // once; ids with no row are simply absent, and the result order does not follow the order
        // of ids.
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfText1 = CursorUtil.getColumnIndexOrThrow(_cursor, "text1");
            final int _cursorIndexOfText2 = CursorUtil.getColumnIndexOrThrow(_cursor, "text2");
            final int _cursorIndexOfText3 = CursorUtil.getColumnIndexOrThrow(_cursor, "text3");
            final int _cursorIndexOfText4 = CursorUtil.getColumnIndexOrThrow(_cursor, "text4");
            final int _cursorIndexOfText5 = CursorUtil.getColumnIndexOrThrow(_cursor, "text5");
            final int _cursorIndexOfText6 = CursorUtil.getColumnIndexOrThrow(_cursor, "text6");
            final int _cursorIndexOfText7 = CursorUtil.getColumnIndexOrThrow(_cursor, "text7");
            final int _cursorIndexOfText8 = CursorUtil.getColumnIndexOrThrow(_cursor, "text8");
            final int _cursorIndexOfText9 = CursorUtil.getColumnIndexOrThrow(_cursor, "text9");
            final int _cursorIndexOfText10 = CursorUtil.getColumnIndexOrThrow(_cursor, "text10");
            final List<ApmBean> _result = new ArrayList<ApmBean>(_cursor.getCount());
            // Rows are mapped the same way as in getAll.
            while (_cursor.moveToNext()) {
                final ApmBean _item_1 = new ApmBean();
                _item_1.id = _cursor.getLong(_cursorIndexOfId);
                _item_1.path = _cursor.getString(_cursorIndexOfPath);
                _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item_1.uid = _cursor.getInt(_cursorIndexOfUid);
                _item_1.attributes = _cursor.getString(_cursorIndexOfAttributes);
                _item_1.text1 = _cursor.getString(_cursorIndexOfText1);
                _item_1.text2 = _cursor.getString(_cursorIndexOfText2);
                _item_1.text3 = _cursor.getString(_cursorIndexOfText3);
                _item_1.text4 = _cursor.getString(_cursorIndexOfText4);
                _item_1.text5 = _cursor.getString(_cursorIndexOfText5);
                _item_1.text6 = _cursor.getString(_cursorIndexOfText6);
                _item_1.text7 = _cursor.getString(_cursorIndexOfText7);
                _item_1.text8 = _cursor.getString(_cursorIndexOfText8);
                _item_1.text9 = _cursor.getString(_cursorIndexOfText9);
                _item_1.text10 = _cursor.getString(_cursorIndexOfText10);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
