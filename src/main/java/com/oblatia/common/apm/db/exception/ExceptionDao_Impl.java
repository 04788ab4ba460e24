/*
 * Carries out ExceptionDao against one RoomDatabase, much as EventDao_Impl does for events but
 * over eight columns. Inserts and single deletes run through adapters, and clearing the table runs
 * through one shared DELETE statement, each inside its own transaction. Reads take a pooled query,
 * walk the cursor and build one ExceptionBean per row. All seven methods start with Room's
 * suspending-transaction check. Cursors, pooled queries and the shared statement are handed back
 * in finally blocks so that a throwing call leaks none of them.
 */
package com.oblatia.common.apm.db.exception;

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

public final class ExceptionDao_Impl implements ExceptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExceptionBean> __insertionAdapterOfExceptionBean;

  private final EntityDeletionOrUpdateAdapter<ExceptionBean> __deletionAdapterOfExceptionBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExceptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExceptionBean = new EntityInsertionAdapter<ExceptionBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent through nullif as NULL, so a bean left at the default id is inserted
        // without one. OR ABORT turns a constraint failure into an exception. The column names are
        // backquoted, which lets the column named desc, an SQL keyword, be used as a name.
        return "INSERT OR ABORT INTO `ExceptionBean` (`id`,`type`,`timestamp`,`label`,`desc`,`reason`,`stack`,`extraInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
        // Positions follow the column list: 1 id, 2 type, 3 timestamp, 4 label, 5 desc, 6 reason,
        // 7 stack, 8 extraInfo.
        stmt.bindLong(1, value.id);
        // bindLong takes a long, so the int type is widened; timestamp is stored with all 64 bits.
        stmt.bindLong(2, value.type);
        stmt.bindLong(3, value.timestamp);
        // Each of the five strings that is null goes in as SQL NULL, since bindString does not
        // take null. Fresh beans hold "", so only fields a caller set to null take this branch.
        if (value.label == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.label);
        }
        if (value.desc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.desc);
        }
        if (value.reason == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.reason);
        }
        if (value.stack == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.stack);
        }
        if (value.extraInfo == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extraInfo);
        }
      }
    };
    this.__deletionAdapterOfExceptionBean = new EntityDeletionOrUpdateAdapter<ExceptionBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row; the bean's other fields are not compared.
        return "DELETE FROM `ExceptionBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // A single compiled DELETE kept for deleteAll, which borrows it with acquire and returns it
    // with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ExceptionBean";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ExceptionBean... exceptionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every bean of the call is inserted under one transaction. A throw skips
      // setTransactionSuccessful, and endTransaction then rolls back the inserts already made. For
      // example, if the third of four beans fails, none is kept.
      __insertionAdapterOfExceptionBean.insert(exceptionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(final ExceptionBean exceptionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExceptionBean.insert(exceptionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ExceptionBean exceptionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes whatever row has this bean's id. If none does, nothing changes and no error
      // is raised.
      __deletionAdapterOfExceptionBean.handle(exceptionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction and returned in finally after endTransaction,
    // so a failed delete still gives it back.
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
  public List<ExceptionBean> getAll() {
    final String _sql = "SELECT * FROM ExceptionBean";
    // acquire draws a query with no arguments from Room's pool, and the release in finally puts it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found by name once before the loop. A column missing from the result throws
      // here rather than reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      // Sized to the cursor's row count. With no rows the loop never runs and an empty list is
      // returned.
      final List<ExceptionBean> _result = new ArrayList<ExceptionBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExceptionBean _item;
        _item = new ExceptionBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        // getLong keeps the full stored timestamp, while type comes back through getInt.
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // A NULL column gives null from getString, so beans read back may hold null where a new
        // bean would hold "".
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.reason = _cursor.getString(_cursorIndexOfReason);
        _item.stack = _cursor.getString(_cursorIndexOfStack);
        _item.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExceptionBean> loadAllByIds(final int[] ids) {
    // One placeholder is appended per id. For example, ids {12, 40, 40} gives "SELECT * FROM
    // ExceptionBean WHERE id IN (?,?,?)", and the row with id 40 still comes back once. A null
    // array throws at ids.length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ExceptionBean WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound from index 1 upward, in array order. Without ORDER BY, the result order
    // need not match the array.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final List<ExceptionBean> _result = new ArrayList<ExceptionBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExceptionBean _item_1;
        _item_1 = new ExceptionBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item_1.label = _cursor.getString(_cursorIndexOfLabel);
        _item_1.desc = _cursor.getString(_cursorIndexOfDesc);
        _item_1.reason = _cursor.getString(_cursorIndexOfReason);
        _item_1.stack = _cursor.getString(_cursorIndexOfStack);
        _item_1.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM ExceptionBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count always returns one row, so the 0 fallback only guards a cursor with no
      // rows.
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
}
