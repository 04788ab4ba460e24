/*
 * Implements PatchDao against a RoomDatabase: the constructor builds reusable statements for
 * insert, delete by id and delete all, and each method binds PatchBean fields by position and runs
 * one. Writes run inside a transaction that commits only once setTransactionSuccessful is reached,
 * so an exception rolls the whole call back. Reads borrow a pooled RoomSQLiteQuery, map each
 * cursor row to a new PatchBean by column index, then close the cursor and release the query in
 * finally.
 */
package com.oblatia.common.apm.db.patchpref;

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
public final class PatchDao_Impl implements PatchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PatchBean> __insertionAdapterOfPatchBean;

  private final EntityDeletionOrUpdateAdapter<PatchBean> __deletionAdapterOfPatchBean;

  // Reused by deleteAll across calls; acquire hands out the cached compiled statement when it is
  // free.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatchBean = new EntityInsertionAdapter<PatchBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw; nullif turns an id of 0 into NULL, so a bean
        // whose id was never set does not claim key 0.
        return "INSERT OR ABORT INTO `PatchBean` (`id`,`url`,`version`,`md5`,`status`,`error`,`currentTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatchBean value) {
        stmt.bindLong(1, value.id);
        // bindString rejects null, so null strings go in as SQL NULL; with PatchBean's empty
        // defaults this only happens when a field was set to null.
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.version == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.version);
        }
        if (value.md5 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.md5);
        }
        stmt.bindLong(5, value.status);
        if (value.error == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.error);
        }
        stmt.bindLong(7, value.currentTime);
      }
    };
    this.__deletionAdapterOfPatchBean = new EntityDeletionOrUpdateAdapter<PatchBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PatchBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatchBean value) {
        // Only id is bound, so the bean's other fields are ignored; an id with no matching row
        // deletes nothing and raises no error.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PatchBean";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(PatchBean... bean) {
    // Room's guard against making this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element breaks a constraint, the throw skips setTransactionSuccessful and
      // endTransaction rolls back rows already added in this call.
      __insertionAdapterOfPatchBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path: commits after success, otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(PatchBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatchBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PatchBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so callers cannot tell whether a row
      // matched.
      __deletionAdapterOfPatchBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and handed back in finally after it ends, so a failing
    // delete still returns the shared statement.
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
  public List<PatchBean> getAll() {
    final String _sql = "SELECT * FROM PatchBean";
    // Zero bound arguments; the pooled query goes back to the pool in finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false requests no cursor copy and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop; a missing column throws instead of reading a
      // wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<PatchBean> _result = new ArrayList<PatchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatchBean _item;
        _item = new PatchBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL column comes back as null, replacing the empty default set by new PatchBean().
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.error = _cursor.getString(_cursorIndexOfError);
        _item.currentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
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
    final String _sql = "SELECT count(1) FROM PatchBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) returns one row even for an empty table, giving 0, so the else branch is only a
      // fallback.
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
  public List<PatchBean> loadAllByIds(int[] userIds) {
    // For ids {3, 7} this builds SELECT * FROM PatchBean WHERE id IN (?,?) and binds 3 at index 1
    // and 7 at index 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM PatchBean WHERE id IN (");
    // A null array throws here; duplicate ids still match each row once, and with no ORDER BY rows
    // need not follow the array order.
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
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
      final List<PatchBean> _result = new ArrayList<PatchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatchBean _item_1;
        _item_1 = new PatchBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.version = _cursor.getString(_cursorIndexOfVersion);
        _item_1.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.error = _cursor.getString(_cursorIndexOfError);
        _item_1.currentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
