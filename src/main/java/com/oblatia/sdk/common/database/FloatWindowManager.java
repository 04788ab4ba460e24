package com.oblatia.sdk.common.database;

import android.database.sqlite.SQLiteDatabase;

/** Another name of the DAO over an open database. */
public class FloatWindowManager extends BaseDAOImpl {
    public FloatWindowManager(SQLiteDatabase db) {
        super(db);
    }
}
