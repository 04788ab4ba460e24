/*
 * Declares the Room queries for the EventBean table: read every row or the rows whose id is in an
 * array, count rows, insert one or several beans, delete one bean by its id, or empty the table.
 * EventDao_Impl supplies the bodies.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

/**
 * MetricsDesc: EventDao
 */
@Dao
public interface EventDao extends BaseDao {
    @Query("SELECT * FROM EventBean")
    List<EventBean> getAll();

    @Query("SELECT * FROM EventBean WHERE id IN (:ids)")
    List<EventBean> loadAllByIds(int[] ids);

    @Query("SELECT count(1) FROM EventBean")
    int getCount();

    @Insert
    void insertAll(EventBean... eventBeans);

    @Insert
    void insertBean(EventBean eventBean);

    @Delete
    void delete(EventBean eventBean);

    @Query("DELETE FROM EventBean")
    void deleteAll();
}
