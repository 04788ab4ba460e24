/*
 * Implements DbDao on a RoomDatabase with hand-bound SQL. Writes run inside a transaction that is
 * marked successful only when the statement returns normally; endTransaction in finally then
 * commits or rolls back. Reads run a query, resolve column indices by name once, copy each cursor
 * row into a fresh DbBean, and close the cursor and release the statement in finally. The insert,
 * delete and clear-table statements are built once in the constructor and shared by every call.
 */
package com.oblatia.common.apm.db.dbpref;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DbDao_Impl implements DbDao {
  /**
   * The database every statement and transaction goes through; it is passed in by the caller and
   * never replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbBean> __insertionAdapterOfDbBean;

  private final EntityDeletionOrUpdateAdapter<DbBean> __deletionAdapterOfDbBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind indices 1 to 9 must follow the column order in createQuery; adding a DbBean field means
    // changing both together.
    this.__insertionAdapterOfDbBean = new EntityInsertionAdapter<DbBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new bean that still has the default id does not
        // insert the literal key 0. OR ABORT makes a constraint conflict throw, and the enclosing
        // transaction then rolls back.
        return "INSERT OR ABORT INTO `DbBean` (`id`,`dbPath`,`dbSize`,`errorCode`,`error`,`sql`,`execTime`,`startTime`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbBean value) {
        stmt.bindLong(1, value.id);
        // A String field set to null is stored as SQL NULL instead of failing the bind; the same
        // check guards error and sql.
        if (value.dbPath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dbPath);
        }
        stmt.bindLong(3, value.dbSize);
        stmt.bindLong(4, value.errorCode);
        if (value.error == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.error);
        }
        if (value.sql == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sql);
        }
        stmt.bindLong(7, value.execTime);
        stmt.bindLong(8, value.startTime);
        stmt.bindLong(9, value.count);
      }
    };
    this.__deletionAdapterOfDbBean = new EntityDeletionOrUpdateAdapter<DbBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so the other fields of the bean passed to delete are
        // ignored.
        return "DELETE FROM `DbBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // A compiled statement that is reused across calls; acquire must always be paired with
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbBean";
        return _query;
      }
    };
  }

  @Override
  public void delete(final DbBean DbBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbBean.handle(DbBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it stays in use for the whole transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DbBean> getAll() {
    final String _sql = "SELECT * FROM DbBean";
    // No arguments are bound, so the query is acquired with 0 argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a schema change that drops a
      // column fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPath");
      final int _cursorIndexOfDbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dbSize");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfSql = CursorUtil.getColumnIndexOrThrow(_cursor, "sql");
      final int _cursorIndexOfExecTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // The list is sized from the row count, so it never grows while rows are added.
      final List<DbBean> _result = new ArrayList<DbBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbBean _item;
        _item = new DbBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A stored NULL reads back as null here, replacing the field's default empty string.
        _item.dbPath = _cursor.getString(_cursorIndexOfDbPath);
        _item.dbSize = _cursor.getLong(_cursorIndexOfDbSize);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.error = _cursor.getString(_cursorIndexOfError);
        _item.sql = _cursor.getString(_cursorIndexOfSql);
        _item.execTime = _cursor.getLong(_cursorIndexOfExecTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on normal return and on exception alike, so the cursor and the pooled query are never
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM DbBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) normally returns exactly one row; the fallback of 0 covers a cursor that comes
      // back with no row.
      if(_cursor.moveToFirst()) {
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
  public void insertAll(final DbBean... DbBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserting the whole varargs array inside one transaction means that if any bean fails,
      // none of them are kept.
      __insertionAdapterOfDbBean.insert(DbBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(final DbBean info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbBean.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbBean> loadAllByIds(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM DbBean WHERE id IN (");
    // A null array throws here when its length is read. For example, ids {3, 7} build the query
    // "SELECT * FROM DbBean WHERE id IN (?,?)".
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument slot per id and no other parameters, so the count is just the array
    // length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // SQL arguments are 1-based; for {3, 7} the loop binds 3 at index 1 and 7 at index 2.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPath");
      final int _cursorIndexOfDbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dbSize");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfSql = CursorUtil.getColumnIndexOrThrow(_cursor, "sql");
      final int _cursorIndexOfExecTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Ids that match no row are skipped, so the result can be shorter than the input, and rows
      // come in the order SQLite returns them, not the order of the ids.
      final List<DbBean> _result = new ArrayList<DbBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbBean _item_1;
        _item_1 = new DbBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.dbPath = _cursor.getString(_cursorIndexOfDbPath);
        _item_1.dbSize = _cursor.getLong(_cursorIndexOfDbSize);
        _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.error = _cursor.getString(_cursorIndexOfError);
        _item_1.sql = _cursor.getString(_cursorIndexOfSql);
        _item_1.execTime = _cursor.getLong(_cursorIndexOfExecTime);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
