/*
 * Keeps one process-wide Room database in the file named by DATABASE_NAME and hands out its
 * ApmDao, with shortcuts to clear it and to test whether it is empty.
 */
package com.oblatia.common.new_apm.db;

import android.content.Context;

import androidx.room.Room;

public class ApmDatabaseManager {

    private final ApmDatabase database;

    private static ApmDatabaseManager instance;

    private static final String DATABASE_NAME = "quavolix_apm.db";

    private ApmDatabaseManager(Context context) {
         // When the schema version changes without a migration, the tables are dropped and
         // rebuilt, losing stored rows; queries are also allowed on the main thread.
         database = Room.databaseBuilder(context, ApmDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    /**
     * synchronized, so concurrent first calls build one database; later contexts are ignored.
     */
    public synchronized static  ApmDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApmDatabaseManager(context);
        }
        return instance;
    }

    public ApmDatabase getDatabase() {
        return database;
    }

    public void clearAll() {
        getDao().deleteAll();
    }

    public ApmDao getDao() {
        return database.getApmDao();
    }


    public boolean isEmpty() {
        int count = 0;
        // A failed count is swallowed and leaves 0, so an unreadable database reads as empty.
        try {
            count = getDao().getCount();
        } catch (Exception e) {
        }
        return count == 0;
    }
}
