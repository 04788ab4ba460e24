package com.oblatia.sdk.common.database;

import com.oblatia.sdk.common.database.table.TableInfo;

/** Upgrades a database by keeping its rows: each table is checked again on next use and gets the columns its entity gained. */
public class PushMessageHolder {
    public static void upgrade(Database db) {
        for (String t : DatabaseUtil.tables(db.getDatabase())) TableInfo.removeTableInfoByName(t);
    }
}
