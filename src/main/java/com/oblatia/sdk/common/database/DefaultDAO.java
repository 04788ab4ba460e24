package com.oblatia.sdk.common.database;

import android.content.Context;

/** The DAO of a database by its name, opened with the default settings. */
public class DefaultDAO extends BaseDAOImpl {
    public DefaultDAO(Context context, String dbName) {
        super(open(context, dbName));
    }

    private static android.database.sqlite.SQLiteDatabase open(Context context, String dbName) {
        Database db = Database.get(dbName);
        if (db == null) {
            DaoConfig config = new DaoConfig(context);
            config.setDbName(dbName);
            db = Database.create(config);
        }
        return db.open().getDatabase();
    }
}
