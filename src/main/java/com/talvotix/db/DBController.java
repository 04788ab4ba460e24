/*
 * Holds one process-wide DatabaseHelper for the app's SQLite file. It creates the helper lazily on
 * first access and can close and drop it, after which the next access builds a new one.
 */
package com.talvotix.db;

import com.oblatia.framework.app.AppContextHolder;

public class DBController {
    private static final String DB_NAME = "QUASALIA.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing databases, and
     * DatabaseHelper then rebuilds every table.
     */
    private static final int DB_VERSION = 11;

    private static DatabaseHelper db;

    public static void createDB() {
        initialDB();
    }

    public synchronized static void destoryDB() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public static DatabaseHelper getDB() throws DBNotInitializeException {
        initialDB();

        if (db == null) {
            throw new DBNotInitializeException("DB not created.");
        }

        return db;
    }

    private static synchronized void initialDB() {
        if (db == null) {
            db = new DatabaseHelper(AppContextHolder.getContext(), DB_NAME, null, DB_VERSION);
        }
    }
}
