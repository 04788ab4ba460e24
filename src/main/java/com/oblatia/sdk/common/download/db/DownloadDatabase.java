package com.oblatia.sdk.common.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The download records: one row per url with its file path, ip, progress and length. */
public class DownloadDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "download_info";

    public DownloadDatabase(Context context) { super(context, "download.db", null, 1); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, path TEXT, ip TEXT, progress INTEGER, length INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
