/*
 * Implements HttpDao on a RoomDatabase. The constructor builds three reusable statement holders:
 * an insert, a delete by id, and a delete of every row. The write methods run those holders inside
 * a transaction. The read methods acquire a pooled query, walk the cursor and copy each row into a
 * new HttpBean. Every method first asserts it is not inside a suspending transaction, and each
 * cursor, query or shared statement it acquires is closed or released in a finally block.
 */
package com.oblatia.common.apm.db.networkpref;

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

public final class HttpDao_Impl implements HttpDao {
  /**
   * Database that every statement and transaction below runs on; the three holders built in the
   * constructor share it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and its binder, reused by both insertAll and insertBean.
   */
  private final EntityInsertionAdapter<HttpBean> __insertionAdapterOfHttpBean;

  /**
   * Deletes one row matched only by the bean's id; no other field of the bean is read.
   */
  private final EntityDeletionOrUpdateAdapter<HttpBean> __deletionAdapterOfHttpBean;

  /**
   * Compiled DELETE of every row, acquired and released around each deleteAll call so later calls
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HttpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHttpBean = new EntityInsertionAdapter<HttpBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL and any other id as given, so an unset id leaves
        // the key to the table; OR ABORT stops the statement when a constraint such as a duplicate
        // id fails.
        return "INSERT OR ABORT INTO `HttpBean` (`id`,`url`,`startTime`,`endTime`,`totalMills`,`firstPkg`,`sentRequestAtMillis`,`receivedResponseAtMillis`,`dns`,`tcp`,`ssl`,`httpCode`,`errorCode`,`contentType`,`netType`,`simOperatorName`,`host`,`ip`,`responseBodyLength`,`requestBodyLength`,`totalByte`,`method`,`newType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpBean value) {
        // Argument positions 1 to 23 follow the column list in createQuery one for one, so adding
        // or reordering a column means changing both places.
        stmt.bindLong(1, value.id);
        // Null String fields are bound with bindNull rather than passed to bindString, which
        // stores SQL NULL for them.
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        stmt.bindLong(3, value.startTime);
        stmt.bindLong(4, value.endTime);
        stmt.bindLong(5, value.totalMills);
        stmt.bindLong(6, value.firstPkg);
        stmt.bindLong(7, value.sentRequestAtMillis);
        stmt.bindLong(8, value.receivedResponseAtMillis);
        stmt.bindLong(9, value.dns);
        stmt.bindLong(10, value.tcp);
        stmt.bindLong(11, value.ssl);
        stmt.bindLong(12, value.httpCode);
        stmt.bindLong(13, value.errorCode);
        if (value.contentType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.contentType);
        }
        stmt.bindLong(15, value.netType);
        if (value.simOperatorName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.simOperatorName);
        }
        if (value.host == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.host);
        }
        if (value.ip == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.ip);
        }
        stmt.bindLong(19, value.responseBodyLength);
        stmt.bindLong(20, value.requestBodyLength);
        stmt.bindLong(21, value.totalByte);
        stmt.bindLong(22, value.method);
        stmt.bindLong(23, value.newType);
      }
    };
    this.__deletionAdapterOfHttpBean = new EntityDeletionOrUpdateAdapter<HttpBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HttpBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpBean value) {
        // Only the id is bound; a bean whose id is 0 deletes only a row whose id is 0.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HttpBean";
        return _query;
      }
    };
  }

  @Override
  public void delete(HttpBean bean) {
    // The delete commits only after handle returns, so an exception skips setTransactionSuccessful
    // and endTransaction rolls the delete back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHttpBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after endTransaction in
    // finally, so it returns to its holder even when execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; an already empty table simply commits with nothing
      // changed.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HttpBean> getAll() {
    final String _sql = "SELECT * FROM HttpBean";
    // Taken from a shared pool with zero arguments; the finally block releases it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the result into a separate cursor, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop rather than per row; a missing
      // column throws here instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      final int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      final int _cursorIndexOfSentRequestAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "sentRequestAtMillis");
      final int _cursorIndexOfReceivedResponseAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedResponseAtMillis");
      final int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      final int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfSimOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "simOperatorName");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfResponseBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "responseBodyLength");
      final int _cursorIndexOfRequestBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "requestBodyLength");
      final int _cursorIndexOfTotalByte = CursorUtil.getColumnIndexOrThrow(_cursor, "totalByte");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfNewType = CursorUtil.getColumnIndexOrThrow(_cursor, "newType");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<HttpBean> _result = new ArrayList<HttpBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HttpBean _item;
        _item = new HttpBean();
        // Each row becomes a fresh HttpBean, so the caller owns the returned objects and edits to
        // them do not reach the database until written back.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item.sentRequestAtMillis = _cursor.getLong(_cursorIndexOfSentRequestAtMillis);
        _item.receivedResponseAtMillis = _cursor.getLong(_cursorIndexOfReceivedResponseAtMillis);
        _item.dns = _cursor.getLong(_cursorIndexOfDns);
        _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item.simOperatorName = _cursor.getString(_cursorIndexOfSimOperatorName);
        _item.host = _cursor.getString(_cursorIndexOfHost);
        _item.ip = _cursor.getString(_cursorIndexOfIp);
        _item.responseBodyLength = _cursor.getLong(_cursorIndexOfResponseBodyLength);
        _item.requestBodyLength = _cursor.getLong(_cursorIndexOfRequestBodyLength);
        _item.totalByte = _cursor.getLong(_cursorIndexOfTotalByte);
        _item.method = _cursor.getInt(_cursorIndexOfMethod);
        _item.newType = _cursor.getInt(_cursorIndexOfNewType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its query is released back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // count(1) counts every row in the table, just as count(*) does.
    final String _sql = "SELECT count(1) FROM HttpBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) yields exactly one row; the fallback to 0 only covers a cursor that has no row at
      // all.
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
  public void insertAll(HttpBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go in through one transaction, so if any insert aborts none of them are kept; an
      // empty array commits with nothing written.
      __insertionAdapterOfHttpBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(HttpBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single bean gets its own transaction, so each call commits separately.
      __insertionAdapterOfHttpBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HttpBean> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM HttpBean WHERE id IN (");
    // ids must not be null, since its length sets the number of placeholders. For ids {4, 9} the
    // SQL becomes SELECT * FROM HttpBean WHERE id IN (?,?) with 4 bound at index 1 and 9 at index
    // 2; an empty array gives IN () with no arguments.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, because the pooled query is sized by
    // it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite argument indexes start at 1, not 0.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in the order the query yields them, not the order of ids, and a repeated id
    // still matches its row only once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      final int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      final int _cursorIndexOfSentRequestAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "sentRequestAtMillis");
      final int _cursorIndexOfReceivedResponseAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedResponseAtMillis");
      final int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      final int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfSimOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "simOperatorName");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfResponseBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "responseBodyLength");
      final int _cursorIndexOfRequestBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "requestBodyLength");
      final int _cursorIndexOfTotalByte = CursorUtil.getColumnIndexOrThrow(_cursor, "totalByte");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfNewType = CursorUtil.getColumnIndexOrThrow(_cursor, "newType");
      // The row-to-bean copy below matches getAll field for field, so a column added to one must
      // be added to both.
      final List<HttpBean> _result = new ArrayList<HttpBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HttpBean _item_1;
        _item_1 = new HttpBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item_1.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item_1.sentRequestAtMillis = _cursor.getLong(_cursorIndexOfSentRequestAtMillis);
        _item_1.receivedResponseAtMillis = _cursor.getLong(_cursorIndexOfReceivedResponseAtMillis);
        _item_1.dns = _cursor.getLong(_cursorIndexOfDns);
        _item_1.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item_1.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item_1.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item_1.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item_1.simOperatorName = _cursor.getString(_cursorIndexOfSimOperatorName);
        _item_1.host = _cursor.getString(_cursorIndexOfHost);
        _item_1.ip = _cursor.getString(_cursorIndexOfIp);
        _item_1.responseBodyLength = _cursor.getLong(_cursorIndexOfResponseBodyLength);
        _item_1.requestBodyLength = _cursor.getLong(_cursorIndexOfRequestBodyLength);
        _item_1.totalByte = _cursor.getLong(_cursorIndexOfTotalByte);
        _item_1.method = _cursor.getInt(_cursorIndexOfMethod);
        _item_1.newType = _cursor.getInt(_cursorIndexOfNewType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
