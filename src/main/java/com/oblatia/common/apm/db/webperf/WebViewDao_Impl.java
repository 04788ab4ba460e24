package com.oblatia.common.apm.db.webperf;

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
/** The Room access code of the web page metrics table. */
public final class WebViewDao_Impl implements WebViewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WebViewBean> __insertionAdapterOfWebViewBean;

  private final EntityDeletionOrUpdateAdapter<WebViewBean> __deletionAdapterOfWebViewBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebViewBean = new EntityInsertionAdapter<WebViewBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `WebViewBean` (`id`,`url`,`startTime`,`endTime`,`totalMills`,`firstPkg`,`dns`,`tcp`,`ssl`,`httpCode`,`errorCode`,`contentType`,`blankTime`,`netType`,`resource`,`redirect`,`dom`,`resourceTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebViewBean value) {
        stmt.bindLong(1, value.id);
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        stmt.bindLong(3, value.startTime);
        stmt.bindLong(4, value.endTime);
        stmt.bindLong(5, value.totalMills);
        stmt.bindLong(6, value.firstPkg);
        stmt.bindLong(7, value.dns);
        stmt.bindLong(8, value.tcp);
        stmt.bindLong(9, value.ssl);
        stmt.bindLong(10, value.httpCode);
        stmt.bindLong(11, value.errorCode);
        if (value.contentType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.contentType);
        }
        stmt.bindLong(13, value.blankTime);
        stmt.bindLong(14, value.netType);
        if (value.resource == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.resource);
        }
        stmt.bindLong(16, value.redirect);
        stmt.bindLong(17, value.dom);
        stmt.bindLong(18, value.resourceTime);
      }
    };
    this.__deletionAdapterOfWebViewBean = new EntityDeletionOrUpdateAdapter<WebViewBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WebViewBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebViewBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WebViewBean";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(WebViewBean... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebViewBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBean(WebViewBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebViewBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WebViewBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWebViewBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<WebViewBean> getAll() {
    final String _sql = "SELECT * FROM WebViewBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      final int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      final int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      final int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfBlankTime = CursorUtil.getColumnIndexOrThrow(_cursor, "blankTime");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfDom = CursorUtil.getColumnIndexOrThrow(_cursor, "dom");
      final int _cursorIndexOfResourceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceTime");
      final List<WebViewBean> _result = new ArrayList<WebViewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebViewBean _item;
        _item = new WebViewBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item.dns = _cursor.getLong(_cursorIndexOfDns);
        _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item.blankTime = _cursor.getLong(_cursorIndexOfBlankTime);
        _item.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item.resource = _cursor.getString(_cursorIndexOfResource);
        _item.redirect = _cursor.getLong(_cursorIndexOfRedirect);
        _item.dom = _cursor.getLong(_cursorIndexOfDom);
        _item.resourceTime = _cursor.getLong(_cursorIndexOfResourceTime);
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
    final String _sql = "SELECT count(1) FROM WebViewBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<WebViewBean> loadAllByIds(int[] userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM WebViewBean WHERE id IN (");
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
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalMills = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMills");
      final int _cursorIndexOfFirstPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPkg");
      final int _cursorIndexOfDns = CursorUtil.getColumnIndexOrThrow(_cursor, "dns");
      final int _cursorIndexOfTcp = CursorUtil.getColumnIndexOrThrow(_cursor, "tcp");
      final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
      final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfBlankTime = CursorUtil.getColumnIndexOrThrow(_cursor, "blankTime");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfDom = CursorUtil.getColumnIndexOrThrow(_cursor, "dom");
      final int _cursorIndexOfResourceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceTime");
      final List<WebViewBean> _result = new ArrayList<WebViewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebViewBean _item_1;
        _item_1 = new WebViewBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item_1.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item_1.dns = _cursor.getLong(_cursorIndexOfDns);
        _item_1.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item_1.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item_1.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item_1.blankTime = _cursor.getLong(_cursorIndexOfBlankTime);
        _item_1.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item_1.resource = _cursor.getString(_cursorIndexOfResource);
        _item_1.redirect = _cursor.getLong(_cursorIndexOfRedirect);
        _item_1.dom = _cursor.getLong(_cursorIndexOfDom);
        _item_1.resourceTime = _cursor.getLong(_cursorIndexOfResourceTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
