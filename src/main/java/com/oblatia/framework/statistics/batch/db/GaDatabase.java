/*
 * Opens the SQLite database "ga.db" at schema version 7, once per process, and hands out BaseDAO
 * objects bound to it. The DaoConfig declares no table classes and returns a null database path.
 * Opening happens in the constructor, so createDao can look the database up by name afterwards.
 */
package com.oblatia.framework.statistics.batch.db;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.BaseDAOImpl;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.DatabaseUtil;
import com.oblatia.sdk.common.database.SQLiteDb;

public class GaDatabase {
    private static final String DB_NAME = "ga.db";

    private static volatile GaDatabase instance;
    private DaoConfig config;

    private GaDatabase(Context context) {
        config = new DaoConfig(context) {
            @Override
            public Class<?>[] getTableClasses() {
                return new Class[0];
            }

            @Override
            public void onUpgrade(SQLiteDb db, int oldVersion, int newVersion) {
                // 旧版本升级时清空表
                if (oldVersion < 7) {
                    DatabaseUtil.dropAllTables(db);
                }
            }

            @Override
            public String getDbPath() {
                return null;
            }
        };
        config.setDbName(DB_NAME);
        config.setDbVersion(7);
        // Opened here so that SQLiteDb.get(DB_NAME) in createDao finds it, which means getInstance
        // has to run before createDao, as GaDao does.
        SQLiteDb.create(config).open();
    }

    public static GaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (GaDatabase.class) {
                if (instance == null) {
                    instance = new GaDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each call wraps the same open database in a new BaseDAOImpl.
     */
    public BaseDAO createDao() {
        return new BaseDAOImpl(
                SQLiteDb.get(DB_NAME).getDatabase());
    }
}
