/*
 * Concrete Room database behind ApmDatabase. Its open helper's delegate creates, drops, validates
 * and opens the ApmBean table, and ApmBean is registered with the invalidation tracker. A single
 * lazily created ApmDaoImpl is handed out. Room calls createOpenHelper and
 * createInvalidationTracker while building the database; the delegate callbacks run when the file
 * is created, opened or migrated.
 */
package com.oblatia.common.new_apm.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ApmDatabase_Impl extends ApmDatabase {
    /**
     * Volatile so the double-checked lock in getApmDao publishes a fully built DAO to other
     * threads.
     */
    private volatile ApmDao _apmDao;

    @Override
    public ApmDao getApmDao() {
        // Fast path without locking; the second null check under the lock stops two threads from
        // each building a DAO.
        if (_apmDao != null) {
            return _apmDao;
        } else {
            synchronized(this) {
                if(_apmDao == null) {
                    _apmDao = new ApmDaoImpl(this);
                }
                return _apmDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction commits the delete only if setTransactionSuccessful was reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ApmBean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file, and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches only ApmBean.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ApmBean");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The first string after the delegate is
        // the same one createAllTables writes into room_master_table, which RoomOpenHelper
        // compares on later opens.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column list must stay in step with onValidateSchema and the ApmBean fields;
                // changing one without the others fails validation on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ApmBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `timestamp` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `attributes` TEXT, `text1` TEXT, `text2` TEXT, `text3` TEXT, `text4` TEXT, `text5` TEXT, `text6` TEXT, `text7` TEXT, `text8` TEXT, `text9` TEXT, `text10` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'c9639c64f683d218d7f055a0adf7e973\')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration; after the drop, each registered callback gets
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `ApmBean`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and invalidation tracker are set up before user callbacks run, so
                // those callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected schema gives each column's name, type, not-null flag, primary key
                // position (1 only for id) and no default value. It is compared with
                // TableInfo.read of the live table.
                final HashMap<String, TableInfo.Column> _columnsApmBean = new HashMap<String, TableInfo.Column>(15);
                _columnsApmBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsApmBean.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsApmBean.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                _columnsApmBean.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text1", new TableInfo.Column("text1", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text2", new TableInfo.Column("text2", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text3", new TableInfo.Column("text3", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text4", new TableInfo.Column("text4", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text5", new TableInfo.Column("text5", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text6", new TableInfo.Column("text6", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text7", new TableInfo.Column("text7", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text8", new TableInfo.Column("text8", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text9", new TableInfo.Column("text9", "TEXT", false, 0, null, 1));
                _columnsApmBean.put("text10", new TableInfo.Column("text10", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApmBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApmBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApmBean = new TableInfo("ApmBean", _columnsApmBean, _foreignKeysApmBean, _indicesApmBean);
                final TableInfo _existingApmBean = TableInfo.read(_db, "ApmBean");
                // A mismatch returns false with the expected and found text, so the open fails
                // instead of reading a table of a different shape.
                if (! _infoApmBean.equals(_existingApmBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "ApmBean(com.oblatia.common.new_apm.db.ApmBean).\n"
                            + " Expected:\n" + _infoApmBean + "\n"
                            + " Found:\n" + _existingApmBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c9639c64f683d218d7f055a0adf7e973", "0b80d34529a52b383dc0f1302b8ae35f");
        // The RoomOpenHelper becomes the callback of a platform open helper made by the configured
        // factory under the configured database name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
