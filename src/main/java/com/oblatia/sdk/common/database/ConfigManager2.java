package com.oblatia.sdk.common.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An open database by name, made from its DaoConfig: create registers it, open (or init) opens it. */
public class ConfigManager2 {
    private static final Map<String, ConfigManager2> OPEN = new ConcurrentHashMap<>();
    final DaoConfig config;
    private SQLiteOpenHelper helper;

    ConfigManager2(DaoConfig config) {
        this.config = config;
    }

    public static ConfigManager2 create(DaoConfig config) {
        ConfigManager2 db = OPEN.get(config.getDbName());
        if (db == null) OPEN.put(config.getDbName(), db = new SQLiteDb(config));
        return db;
    }

    public static ConfigManager2 get(String dbName) {
        return OPEN.get(dbName);
    }

    public synchronized ConfigManager2 open() {
        if (helper == null) {
            String dir = config.getDbPath();
            String name = dir == null ? config.getDbName() : new File(dir, config.getDbName()).getPath();
            helper = new SQLiteOpenHelper(config.getContext(), name, null, config.getDbVersion()) {
                public void onCreate(SQLiteDatabase db) {
                    BaseDAOImpl dao = new BaseDAOImpl(db);
                    for (Class<?> c : config.getTableClasses()) dao.ensureTable(c);
                }

                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    upgrading = db;
                    try {
                        config.onUpgrade((SQLiteDb) ConfigManager2.this, oldVersion, newVersion);
                    } finally {
                        upgrading = null;
                    }
                }
            };
        }
        helper.getWritableDatabase();
        return this;
    }

    public ConfigManager2 init() { return open(); }

    private SQLiteDatabase upgrading;

    /** The database; during an upgrade, the one being upgraded. */
    public synchronized SQLiteDatabase getDatabase() {
        if (upgrading != null) return upgrading;
        if (helper == null) open();
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getDb() { return getDatabase(); }

    public synchronized void close() {
        if (helper != null) helper.close();
        helper = null;
        OPEN.remove(config.getDbName());
    }
}
