package com.oblatia.sdk.common.database;

/** Another name of the open database. */
public class SQLiteDb extends ConfigManager2 {
    SQLiteDb(DaoConfig config) {
        super(config);
    }

    public static SQLiteDb create(DaoConfig config) { return (SQLiteDb) ConfigManager2.create(config); }

    public static SQLiteDb get(String dbName) { return (SQLiteDb) ConfigManager2.get(dbName); }
}
