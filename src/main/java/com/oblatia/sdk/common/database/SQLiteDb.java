package com.oblatia.sdk.common.database;

/** Another name of the open database. */
public class SQLiteDb extends Database {
    SQLiteDb(DaoConfig config) {
        super(config);
    }

    public static SQLiteDb create(DaoConfig config) { return (SQLiteDb) Database.create(config); }

    public static SQLiteDb get(String dbName) { return (SQLiteDb) Database.get(dbName); }
}
