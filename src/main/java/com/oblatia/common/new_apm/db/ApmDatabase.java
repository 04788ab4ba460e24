/*
 * Room database with the single ApmBean entity at schema version 1; getApmDao exposes its DAO.
 */
package com.oblatia.common.new_apm.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {ApmBean.class}, version = 1, exportSchema = false)
public abstract class ApmDatabase extends RoomDatabase {
    public abstract ApmDao getApmDao();
}
