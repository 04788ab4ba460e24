/*
 * Defines the SQLite schema of seven record tables behind a Room database: it creates, drops,
 * validates and empties them, and hands out one lazily built DAO per table. Room first asks
 * createOpenHelper for a helper whose callback runs createAllTables on a new file and
 * onValidateSchema after a migration. The same callback's onOpen stores the live handle in
 * mDatabase and starts the invalidation tracker, whose table list comes from
 * createInvalidationTracker. Each DAO accessor builds its implementation on first call around this
 * database object, so all DAOs share its open helper and transactions.
 */
package com.oblatia.common.apm.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.dbpref.DbDao_Impl;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.eventpref.EventDao_Impl;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.exception.ExceptionDao_Impl;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.networkpref.HttpDao_Impl;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.patchpref.PatchDao_Impl;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.uipref.UIDao_Impl;
import com.oblatia.common.apm.db.webperf.WebViewDao;
import com.oblatia.common.apm.db.webperf.WebViewDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class; the table names in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables must all list the same seven tables, or one of
 * these paths would miss a table.
 */
public final class ApmDatabase_Impl extends ApmDatabase {
  /**
   * Each DAO field starts null, is filled once by its accessor and never reset; volatile lets a
   * thread that reads it outside the lock see a fully built object.
   */
  private volatile HttpDao _httpDao;

  private volatile WebViewDao _webViewDao;

  private volatile DbDao _dbDao;

  private volatile UIDao _uIDao;

  private volatile ExceptionDao _exceptionDao;

  private volatile PatchDao _patchDao;

  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 9. The first string passed after the delegate is the
    // same literal written into room_master_table in createAllTables; on open, RoomOpenHelper
    // checks the stored value against it, so the two must be changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a rerun over an existing file harmless. Columns backed by primitive
        // fields are NOT NULL and TEXT columns accept null; onValidateSchema expects exactly these
        // types and flags, so a change here needs the same change there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HttpBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalMills` INTEGER NOT NULL, `firstPkg` INTEGER NOT NULL, `sentRequestAtMillis` INTEGER NOT NULL, `receivedResponseAtMillis` INTEGER NOT NULL, `dns` INTEGER NOT NULL, `tcp` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `httpCode` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `contentType` TEXT, `netType` INTEGER NOT NULL, `simOperatorName` TEXT, `host` TEXT, `ip` TEXT, `responseBodyLength` INTEGER NOT NULL, `requestBodyLength` INTEGER NOT NULL, `totalByte` INTEGER NOT NULL, `method` INTEGER NOT NULL, `newType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WebViewBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalMills` INTEGER NOT NULL, `firstPkg` INTEGER NOT NULL, `dns` INTEGER NOT NULL, `tcp` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `httpCode` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `contentType` TEXT, `blankTime` INTEGER NOT NULL, `netType` INTEGER NOT NULL, `resource` TEXT, `redirect` INTEGER NOT NULL, `dom` INTEGER NOT NULL, `resourceTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dbPath` TEXT, `dbSize` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `error` TEXT, `sql` TEXT, `execTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UIBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` TEXT, `interval` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `memPercent` INTEGER NOT NULL, `memory` INTEGER NOT NULL, `cpu` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExceptionBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `label` TEXT, `desc` TEXT, `reason` TEXT, `stack` TEXT, `extraInfo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PatchBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `version` TEXT, `md5` TEXT, `status` INTEGER NOT NULL, `error` TEXT, `currentTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `tag` TEXT, `count` INTEGER NOT NULL)");
        // The bookkeeping table keeps a single row with key 42. INSERT OR REPLACE overwrites that
        // row rather than adding a second one when the schema is created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0edd167c18ad84deaedbab232bbf240c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys (each validation uses an empty key set), so the drops can
        // run in any order.
        _db.execSQL("DROP TABLE IF EXISTS `HttpBean`");
        _db.execSQL("DROP TABLE IF EXISTS `WebViewBean`");
        _db.execSQL("DROP TABLE IF EXISTS `DbBean`");
        _db.execSQL("DROP TABLE IF EXISTS `UIBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ExceptionBean`");
        _db.execSQL("DROP TABLE IF EXISTS `PatchBean`");
        _db.execSQL("DROP TABLE IF EXISTS `EventBean`");
        // Listeners are told of the destructive migration only after every table is gone, so they
        // see the emptied schema; a null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file was newly created, after createAllTables, letting registered
        // callbacks seed data into the fresh tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is set up and before callbacks run, so anything
        // they trigger through this database finds an open connection.
        mDatabase = _db;
        // Prepares change tracking on the now open connection; queries observed through the
        // tracker depend on this step.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps and removes FTS sync triggers so they cannot fire while
        // tables are being rewritten.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing extra is needed once migration ends; validation follows separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table, reads the actual shape with TableInfo.read and
        // compares them with equals. In each Column the third argument is the NOT NULL flag and
        // the fourth the position in the primary key: id gives true,1 (not null, first key
        // column), url gives false,0. The map size of 23 matches the column count of HttpBean.
        final HashMap<String, TableInfo.Column> _columnsHttpBean = new HashMap<String, TableInfo.Column>(23);
        _columnsHttpBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHttpBean.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsHttpBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("totalMills", new TableInfo.Column("totalMills", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("firstPkg", new TableInfo.Column("firstPkg", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("sentRequestAtMillis", new TableInfo.Column("sentRequestAtMillis", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("receivedResponseAtMillis", new TableInfo.Column("receivedResponseAtMillis", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("dns", new TableInfo.Column("dns", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("tcp", new TableInfo.Column("tcp", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("ssl", new TableInfo.Column("ssl", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("httpCode", new TableInfo.Column("httpCode", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
        _columnsHttpBean.put("netType", new TableInfo.Column("netType", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("simOperatorName", new TableInfo.Column("simOperatorName", "TEXT", false, 0, null, 1));
        _columnsHttpBean.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
        _columnsHttpBean.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, 1));
        _columnsHttpBean.put("responseBodyLength", new TableInfo.Column("responseBodyLength", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("requestBodyLength", new TableInfo.Column("requestBodyLength", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("totalByte", new TableInfo.Column("totalByte", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("method", new TableInfo.Column("method", "INTEGER", true, 0, null, 1));
        _columnsHttpBean.put("newType", new TableInfo.Column("newType", "INTEGER", true, 0, null, 1));
        // HttpBean expects no foreign keys and no indices, so an index added in the database file
        // alone would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHttpBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHttpBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHttpBean = new TableInfo("HttpBean", _columnsHttpBean, _foreignKeysHttpBean, _indicesHttpBean);
        final TableInfo _existingHttpBean = TableInfo.read(_db, "HttpBean");
        // The first table that differs ends validation with a message holding both the expected
        // and the found layout; later tables are not checked in that run.
        if (! _infoHttpBean.equals(_existingHttpBean)) {
          return new RoomOpenHelper.ValidationResult(false, "HttpBean(com.oblatia.common.apm.db.networkpref.HttpBean).\n"
                  + " Expected:\n" + _infoHttpBean + "\n"
                  + " Found:\n" + _existingHttpBean);
        }
        // WebViewBean has 18 columns; it shares the timing and status columns of HttpBean but adds
        // blankTime, resource, redirect, dom and resourceTime.
        final HashMap<String, TableInfo.Column> _columnsWebViewBean = new HashMap<String, TableInfo.Column>(18);
        _columnsWebViewBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWebViewBean.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsWebViewBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("totalMills", new TableInfo.Column("totalMills", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("firstPkg", new TableInfo.Column("firstPkg", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("dns", new TableInfo.Column("dns", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("tcp", new TableInfo.Column("tcp", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("ssl", new TableInfo.Column("ssl", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("httpCode", new TableInfo.Column("httpCode", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
        _columnsWebViewBean.put("blankTime", new TableInfo.Column("blankTime", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("netType", new TableInfo.Column("netType", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, 1));
        _columnsWebViewBean.put("redirect", new TableInfo.Column("redirect", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("dom", new TableInfo.Column("dom", "INTEGER", true, 0, null, 1));
        _columnsWebViewBean.put("resourceTime", new TableInfo.Column("resourceTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebViewBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebViewBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebViewBean = new TableInfo("WebViewBean", _columnsWebViewBean, _foreignKeysWebViewBean, _indicesWebViewBean);
        final TableInfo _existingWebViewBean = TableInfo.read(_db, "WebViewBean");
        if (! _infoWebViewBean.equals(_existingWebViewBean)) {
          return new RoomOpenHelper.ValidationResult(false, "WebViewBean(com.oblatia.common.apm.db.webperf.WebViewBean).\n"
                  + " Expected:\n" + _infoWebViewBean + "\n"
                  + " Found:\n" + _existingWebViewBean);
        }
        // DbBean expects 9 columns; `sql` and `error` are nullable text, and count is a not null
        // integer.
        final HashMap<String, TableInfo.Column> _columnsDbBean = new HashMap<String, TableInfo.Column>(9);
        _columnsDbBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDbBean.put("dbPath", new TableInfo.Column("dbPath", "TEXT", false, 0, null, 1));
        _columnsDbBean.put("dbSize", new TableInfo.Column("dbSize", "INTEGER", true, 0, null, 1));
        _columnsDbBean.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
        _columnsDbBean.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
        _columnsDbBean.put("sql", new TableInfo.Column("sql", "TEXT", false, 0, null, 1));
        _columnsDbBean.put("execTime", new TableInfo.Column("execTime", "INTEGER", true, 0, null, 1));
        _columnsDbBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsDbBean.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbBean = new TableInfo("DbBean", _columnsDbBean, _foreignKeysDbBean, _indicesDbBean);
        final TableInfo _existingDbBean = TableInfo.read(_db, "DbBean");
        if (! _infoDbBean.equals(_existingDbBean)) {
          return new RoomOpenHelper.ValidationResult(false, "DbBean(com.oblatia.common.apm.db.dbpref.DbBean).\n"
                  + " Expected:\n" + _infoDbBean + "\n"
                  + " Found:\n" + _existingDbBean);
        }
        // UIBean expects 7 columns; the column named `interval` is quoted with backticks in the
        // CREATE statement, and its shape is checked like any other.
        final HashMap<String, TableInfo.Column> _columnsUIBean = new HashMap<String, TableInfo.Column>(7);
        _columnsUIBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUIBean.put("page", new TableInfo.Column("page", "TEXT", false, 0, null, 1));
        _columnsUIBean.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
        _columnsUIBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsUIBean.put("memPercent", new TableInfo.Column("memPercent", "INTEGER", true, 0, null, 1));
        _columnsUIBean.put("memory", new TableInfo.Column("memory", "INTEGER", true, 0, null, 1));
        _columnsUIBean.put("cpu", new TableInfo.Column("cpu", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUIBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUIBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUIBean = new TableInfo("UIBean", _columnsUIBean, _foreignKeysUIBean, _indicesUIBean);
        final TableInfo _existingUIBean = TableInfo.read(_db, "UIBean");
        if (! _infoUIBean.equals(_existingUIBean)) {
          return new RoomOpenHelper.ValidationResult(false, "UIBean(com.oblatia.common.apm.db.uipref.UIBean).\n"
                  + " Expected:\n" + _infoUIBean + "\n"
                  + " Found:\n" + _existingUIBean);
        }
        // ExceptionBean allows null in every TEXT column, so a record may leave out its label,
        // description, reason, stack or extra info.
        final HashMap<String, TableInfo.Column> _columnsExceptionBean = new HashMap<String, TableInfo.Column>(8);
        _columnsExceptionBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsExceptionBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsExceptionBean.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsExceptionBean.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsExceptionBean.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsExceptionBean.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        _columnsExceptionBean.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, 1));
        _columnsExceptionBean.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExceptionBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExceptionBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExceptionBean = new TableInfo("ExceptionBean", _columnsExceptionBean, _foreignKeysExceptionBean, _indicesExceptionBean);
        final TableInfo _existingExceptionBean = TableInfo.read(_db, "ExceptionBean");
        if (! _infoExceptionBean.equals(_existingExceptionBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ExceptionBean(com.oblatia.common.apm.db.exception.ExceptionBean).\n"
                  + " Expected:\n" + _infoExceptionBean + "\n"
                  + " Found:\n" + _existingExceptionBean);
        }
        // PatchBean expects version and md5 as nullable text and status and currentTime as not
        // null integers.
        final HashMap<String, TableInfo.Column> _columnsPatchBean = new HashMap<String, TableInfo.Column>(7);
        _columnsPatchBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPatchBean.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsPatchBean.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        _columnsPatchBean.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, 1));
        _columnsPatchBean.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsPatchBean.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
        _columnsPatchBean.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatchBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatchBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatchBean = new TableInfo("PatchBean", _columnsPatchBean, _foreignKeysPatchBean, _indicesPatchBean);
        final TableInfo _existingPatchBean = TableInfo.read(_db, "PatchBean");
        if (! _infoPatchBean.equals(_existingPatchBean)) {
          return new RoomOpenHelper.ValidationResult(false, "PatchBean(com.oblatia.common.apm.db.patchpref.PatchBean).\n"
                  + " Expected:\n" + _infoPatchBean + "\n"
                  + " Found:\n" + _existingPatchBean);
        }
        // EventBean is the smallest table, with 4 columns, and is checked last.
        final HashMap<String, TableInfo.Column> _columnsEventBean = new HashMap<String, TableInfo.Column>(4);
        _columnsEventBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEventBean.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
        _columnsEventBean.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsEventBean.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventBean = new TableInfo("EventBean", _columnsEventBean, _foreignKeysEventBean, _indicesEventBean);
        final TableInfo _existingEventBean = TableInfo.read(_db, "EventBean");
        if (! _infoEventBean.equals(_existingEventBean)) {
          return new RoomOpenHelper.ValidationResult(false, "EventBean(com.oblatia.common.apm.db.eventpref.EventBean).\n"
                  + " Expected:\n" + _infoEventBean + "\n"
                  + " Found:\n" + _existingEventBean);
        }
        // Reached only when all seven tables match; a null message is paired with success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0edd167c18ad84deaedbab232bbf240c", "b9bd3e5de9bc068eba5c3f3d7fec78bf");
    // The helper gets the context and file name from the builder configuration plus the callback
    // above, which ties the schema logic to every open of the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite helper used can change without
    // touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist here, so both maps stay empty; the listed names are
    // the only tables whose writes observers will be told about.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HttpBean","WebViewBean","DbBean","UIBean","ExceptionBean","PatchBean","EventBean");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below block
    // until the file is rewritten.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction: if any statement throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back.
    try {
      super.beginTransaction();
      // A DELETE with no WHERE removes every row; with no foreign keys the tables can be emptied
      // in any order.
      _db.execSQL("DELETE FROM `HttpBean`");
      _db.execSQL("DELETE FROM `WebViewBean`");
      _db.execSQL("DELETE FROM `DbBean`");
      _db.execSQL("DELETE FROM `UIBean`");
      _db.execSQL("DELETE FROM `ExceptionBean`");
      _db.execSQL("DELETE FROM `PatchBean`");
      _db.execSQL("DELETE FROM `EventBean`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction opened above is always closed.
      super.endTransaction();
      // A full WAL checkpoint copies the write-ahead log back into the main file; the returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller had an outer transaction open, it
      // stays open after endTransaction, so the file is not compacted then.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves later calls without blocking, and the second
   * null check under the lock stops two threads that both saw null from building two DAOs.
   */
  @Override
  public HttpDao httpDao() {
    if (_httpDao != null) {
      return _httpDao;
    } else {
      synchronized(this) {
        if(_httpDao == null) {
          // The DAO receives this database, so its queries use the shared open helper and the
          // invalidation tracker created above.
          _httpDao = new HttpDao_Impl(this);
        }
        return _httpDao;
      }
    }
  }

  /**
   * Same lazy pattern as httpDao; all accessors lock on this same object, so building one DAO
   * briefly blocks the first call of another.
   */
  @Override
  public WebViewDao webViewDao() {
    if (_webViewDao != null) {
      return _webViewDao;
    } else {
      synchronized(this) {
        if(_webViewDao == null) {
          _webViewDao = new WebViewDao_Impl(this);
        }
        return _webViewDao;
      }
    }
  }

  /**
   * Returns the single DbDao of this database instance; a second database instance builds its own.
   */
  @Override
  public DbDao dbDao() {
    if (_dbDao != null) {
      return _dbDao;
    } else {
      synchronized(this) {
        if(_dbDao == null) {
          _dbDao = new DbDao_Impl(this);
        }
        return _dbDao;
      }
    }
  }

  /**
   * The field is named _uIDao while the accessor is uiDao; both refer to the DAO for UIBean rows.
   */
  @Override
  public UIDao uiDao() {
    if (_uIDao != null) {
      return _uIDao;
    } else {
      synchronized(this) {
        if(_uIDao == null) {
          _uIDao = new UIDao_Impl(this);
        }
        return _uIDao;
      }
    }
  }

  /**
   * Built on first request only, so a program that never reads or writes exceptions never creates
   * this DAO.
   */
  @Override
  public ExceptionDao exceptionDao() {
    if (_exceptionDao != null) {
      return _exceptionDao;
    } else {
      synchronized(this) {
        if(_exceptionDao == null) {
          _exceptionDao = new ExceptionDao_Impl(this);
        }
        return _exceptionDao;
      }
    }
  }

  /**
   * Once set, the field is returned without locking on every later call.
   */
  @Override
  public PatchDao patchDao() {
    if (_patchDao != null) {
      return _patchDao;
    } else {
      synchronized(this) {
        if(_patchDao == null) {
          _patchDao = new PatchDao_Impl(this);
        }
        return _patchDao;
      }
    }
  }

  /**
   * Last of the seven accessors, and it follows the same double-checked pattern as the others.
   */
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
