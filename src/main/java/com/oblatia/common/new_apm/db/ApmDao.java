/*
 * Room data access for the ApmBean table: single and bulk inserts, delete by entity, clear all,
 * read all, row count and lookup by a list of ids.
 */
package com.oblatia.common.new_apm.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ApmDao {
    @Insert
    long insert(ApmBean ApmBean);



    @Delete
    void delete(ApmBean ApmBean);

    @Insert
    void insertAll(ApmBean... ApmBeans);

    @Query("DELETE FROM ApmBean")
    void deleteAll();

    @Query("SELECT * FROM ApmBean")
    List<ApmBean> getAll();

    @Query("SELECT count(1) FROM ApmBean")
    int getCount();

    @Query("SELECT * FROM ApmBean WHERE id IN (:ids)")
    List<ApmBean> loadAllByIds(int[] ids);

}
