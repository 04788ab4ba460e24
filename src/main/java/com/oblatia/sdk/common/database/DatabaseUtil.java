package com.oblatia.sdk.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblatia.sdk.common.database.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

/** Whole-database operations. */
public class DatabaseUtil {
    static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    /** Drops every table; they are made again when next used. */
    public static void dropAllTables(Database db) {
        SQLiteDatabase d = db.getDatabase();
        for (String t : tables(d)) {
            d.execSQL("DROP TABLE IF EXISTS \"" + t + "\"");
            TableInfo.removeTableInfoByName(t);
        }
    }
}
