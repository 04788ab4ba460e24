package com.oblatia.sdk.common.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An open database by name, made from its DaoConfig: create registers it, open (or init) opens it. */
public class Database {
    private static final Map<String, Database> OPEN = new ConcurrentHashMap<>();
    final DaoConfig config;
    private SQLiteOpenHelper helper;

    Database(DaoConfig config) {
        this.config = config;
    }

    public static Database create(DaoConfig config) {
        Database db = OPEN.get(config.getDbName());
        if (db == null) OPEN.put(config.getDbName(), db = new SQLiteDb(config));
        return db;
    }

    public static Database get(String dbName) {
        return OPEN.get(dbName);
    }

    public synchronized Database open() {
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
                        config.onUpgrade((SQLiteDb) Database.this, oldVersion, newVersion);
                    } finally {
                        upgrading = null;
                    }
                }
            };
        }
        helper.getWritableDatabase();
        return this;
    }

    public Database init() { return open(); }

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
