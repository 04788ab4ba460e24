package com.oblatia.sdk.common.database;

import android.content.Context;

/** How a database opens: its name, version, folder, and what an upgrade does. */
public class DaoConfig {
    private final Context context;
    private String dbName = "default.db";
    private int dbVersion = 1;

    public DaoConfig(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public Context getContext() { return context; }
    public String getDbName() { return dbName; }
    public void setDbName(String dbName) { this.dbName = dbName; }
    public int getDbVersion() { return dbVersion; }
    public void setDbVersion(int dbVersion) { this.dbVersion = dbVersion; }

    /** The entity classes whose tables are made when the database is made. */
    public Class<?>[] getTableClasses() { return new Class[0]; }

    /** The folder of the database file; null for the app's database folder. */
    public String getDatabasePath() { return null; }
    public String getDbPath() { return getDatabasePath(); }
    public String getExtraInfo() { return null; }

    /** The upgrade from one version to another; it runs on the database being opened. */
    public void onUpgrade(SQLiteDb db, int oldVersion, int newVersion) {
        onUpgrade((Database) db, oldVersion, newVersion);
    }

    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
