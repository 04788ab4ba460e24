/*
 * Carries out EventDao against one RoomDatabase. Writes go through an insertion adapter, a
 * deletion adapter or a shared DELETE statement, each inside a transaction. Reads run a pooled
 * query and copy each cursor row into a new EventBean. The adapters and the statement are built
 * once in the constructor and reused by every call on this instance. Each of the seven methods
 * first runs Room's suspending-transaction check, and releases cursors and statements in finally
 * blocks so a failed call still hands them back.
 */
package com.oblatia.common.apm.db.eventpref;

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

public final class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventBean> __insertionAdapterOfEventBean;

  private final EntityDeletionOrUpdateAdapter<EventBean> __deletionAdapterOfEventBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventBean = new EntityInsertionAdapter<EventBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean left at the default id is inserted
        // without one. OR ABORT makes a constraint failure throw and abort the statement rather
        // than replace a row.
        return "INSERT OR ABORT INTO `EventBean` (`id`,`eventId`,`tag`,`count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventBean value) {
        // Parameter positions follow the column list in createQuery: 1 id, 2 eventId, 3 tag, 4
        // count.
        stmt.bindLong(1, value.id);
        // A null string is bound as SQL NULL because bindString does not take null. The fields
        // default to "", so this only happens when a caller has set them to null.
        if (value.eventId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eventId);
        }
        if (value.tag == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tag);
        }
        stmt.bindLong(4, value.count);
      }
    };
    this.__deletionAdapterOfEventBean = new EntityDeletionOrUpdateAdapter<EventBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the other fields of the bean play no part, so any bean
        // carrying a row's id deletes that row.
        return "DELETE FROM `EventBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // One compiled DELETE that deleteAll borrows with acquire and gives back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EventBean";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final EventBean... eventBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the beans go in under one transaction. If any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back. For example, with three beans and a failure on
      // the second, none of the three is stored.
      __insertionAdapterOfEventBean.insert(eventBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(final EventBean eventBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventBean.insert(eventBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EventBean eventBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this bean's id. A bean with no matching row changes nothing and
      // raises no error.
      __deletionAdapterOfEventBean.handle(eventBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete throws.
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
  public List<EventBean> getAll() {
    final String _sql = "SELECT * FROM EventBean";
    // No bind arguments. acquire takes a query object from Room's pool, and the release in finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop. A missing column throws instead
      // of reading the wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Capacity is the cursor's row count. An empty table yields an empty list, never null.
      final List<EventBean> _result = new ArrayList<EventBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventBean _item;
        _item = new EventBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        // getString gives null for a NULL column, so a bean read back can hold null where a fresh
        // bean would hold "".
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventBean> loadAllByIds(final int[] ids) {
    // The IN list gets one placeholder per id. For example, ids {3, 7} builds "SELECT * FROM
    // EventBean WHERE id IN (?,?)" and binds 3 at index 1 and 7 at index 2. A null array throws at
    // ids.length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM EventBean WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indexes start at 1, as SQLite numbers parameters. There is no ORDER BY, so the rows
    // need not come back in the order of the array.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final List<EventBean> _result = new ArrayList<EventBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventBean _item_1;
        _item_1 = new EventBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.eventId = _cursor.getString(_cursorIndexOfEventId);
        _item_1.tag = _cursor.getString(_cursorIndexOfTag);
        _item_1.count = _cursor.getInt(_cursorIndexOfCount);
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
    final String _sql = "SELECT count(1) FROM EventBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row; the 0 branch only covers a cursor that has none.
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
