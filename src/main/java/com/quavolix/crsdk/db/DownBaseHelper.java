/*
 * Creates the SQLite database for ad download records at schema version 1. It holds one table
 * whose rows store a package name, URL, progress, status, version code and name, an error code and
 * message, and two extension fields, keyed by an autoincrement id. The table name is public so
 * that other code can query it.
 */
package com.quavolix.crsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建下载库
 *
 */
public class DownBaseHelper extends SQLiteOpenHelper {


    private static final String DB_NAME = "addownload.db";

    public static final String CREATE_TABLE_NAME = "AdDownLoadtable";

    /**
     * Column order and types here define the table layout, so any code reading rows by column must
     * match this string.
     */
    private static final String CREATE_TABLE_SQL = "create table " + CREATE_TABLE_NAME + " ( id integer primary key autoincrement,"
            + "packagename text,url text,progress integer,status integer,versionCode integer,versionName text,errorCode integer,extend text,extend1 text,errorMsg text" + ")";

    private Context mContext;

    public DownBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /*
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLiteOpenHelper calls this only when the database file does not exist yet, so the table
        // is created once, before the first query runs.
        db.execSQL(CREATE_TABLE_SQL);
    }

    /*
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
