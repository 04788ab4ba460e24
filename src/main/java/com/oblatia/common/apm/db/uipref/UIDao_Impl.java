/*
 * Implements UIDao on a RoomDatabase with three statements built once in the constructor: an
 * insert, a delete by id and a delete of every row. Each write method wraps its statement in a
 * transaction whose finally block commits only if setTransactionSuccessful ran, rolling back on
 * any exception. Each read borrows a pooled RoomSQLiteQuery, turns every cursor row into a fresh
 * UIBean through column indexes found up front, and closes the cursor and releases the query in
 * finally.
 */
package com.oblatia.common.apm.db.uipref;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UIDao_Impl implements UIDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UIBean> __insertionAdapterOfUIBean;

  private final EntityDeletionOrUpdateAdapter<UIBean> __deletionAdapterOfUIBean;

  // Cached DELETE statement that deleteAll borrows and returns on each call instead of recompiling
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UIDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUIBean = new EntityInsertionAdapter<UIBean>(__db) {
      @Override
      public String createQuery() {
        // A clash with a table constraint aborts and throws; nullif sends an id of 0 as NULL, so
        // an unsaved bean does not insert key 0.
        return "INSERT OR ABORT INTO `UIBean` (`id`,`page`,`interval`,`startTime`,`memPercent`,`memory`,`cpu`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UIBean value) {
        stmt.bindLong(1, value.id);
        // page is the only nullable column here; null is bound as SQL NULL since bindString
        // refuses null.
        if (value.page == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.page);
        }
        // The five long metrics bind directly, so zero defaults are stored as 0, not NULL.
        stmt.bindLong(3, value.interval);
        stmt.bindLong(4, value.startTime);
        stmt.bindLong(5, value.memPercent);
        stmt.bindLong(6, value.memory);
        stmt.bindLong(7, value.cpu);
      }
    };
    this.__deletionAdapterOfUIBean = new EntityDeletionOrUpdateAdapter<UIBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UIBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UIBean value) {
        // Matching is by id alone; the remaining fields of the bean play no part, and an unmatched
        // id removes nothing without error.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UIBean";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(UIBean... users) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure on any element throws past setTransactionSuccessful, so
      // endTransaction undoes rows already inserted by this call.
      __insertionAdapterOfUIBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the success flag was set, otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(UIBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUIBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UIBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows removed is discarded by this method.
      __deletionAdapterOfUIBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction begins and returned in finally after it ends, so the
    // statement goes back even when the delete throws.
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
  public List<UIBean> getAll() {
    final String _sql = "SELECT * FROM UIBean";
    // No arguments to bind; the query returns to Room's pool in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cursor copy is requested and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found once; a missing column throws rather than mapping values to the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfMemPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "memPercent");
      final int _cursorIndexOfMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "memory");
      final int _cursorIndexOfCpu = CursorUtil.getColumnIndexOrThrow(_cursor, "cpu");
      // Capacity set from the row count; with no rows the list is empty, not null.
      final List<UIBean> _result = new ArrayList<UIBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UIBean _item;
        _item = new UIBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL page comes back as null, overwriting the empty default from new UIBean().
        _item.page = _cursor.getString(_cursorIndexOfPage);
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.memPercent = _cursor.getLong(_cursorIndexOfMemPercent);
        _item.memory = _cursor.getLong(_cursorIndexOfMemory);
        _item.cpu = _cursor.getLong(_cursorIndexOfCpu);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count(1) FROM UIBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row, 0 on an empty table, so the else case is a fallback.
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
  public List<UIBean> loadAllByIds(int[] userIds) {
    // For userIds {3, 7} the SQL is SELECT * FROM UIBean WHERE id IN (?,?) with 3 bound at index 1
    // and 7 at index 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM UIBean WHERE id IN (");
    // A null array throws at length; duplicate ids match each row once, and without ORDER BY the
    // row order is not tied to the array.
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : userIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfMemPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "memPercent");
      final int _cursorIndexOfMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "memory");
      final int _cursorIndexOfCpu = CursorUtil.getColumnIndexOrThrow(_cursor, "cpu");
      final List<UIBean> _result = new ArrayList<UIBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UIBean _item_1;
        _item_1 = new UIBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.page = _cursor.getString(_cursorIndexOfPage);
        _item_1.interval = _cursor.getLong(_cursorIndexOfInterval);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.memPercent = _cursor.getLong(_cursorIndexOfMemPercent);
        _item_1.memory = _cursor.getLong(_cursorIndexOfMemory);
        _item_1.cpu = _cursor.getLong(_cursorIndexOfCpu);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
