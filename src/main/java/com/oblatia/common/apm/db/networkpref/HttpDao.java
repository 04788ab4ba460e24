/*
 * Declares the database operations on the HttpBean table: reading every row, rows by id or the row
 * count, inserting one or many beans, and deleting one bean or every row.
 */
package com.oblatia.common.apm.db.networkpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface HttpDao extends BaseDao {
    @Query("SELECT * FROM HttpBean")
    List<HttpBean> getAll();

    /**
     * Ids with no matching row add nothing to the result.
     */
    @Query("SELECT * FROM HttpBean WHERE id IN (:ids)")
    List<HttpBean> loadAllByIds(int[] ids);

    @Query("SELECT count(1) FROM HttpBean")
    int getCount();

    @Insert
    void insertAll(HttpBean... beans);

    @Insert
    void insertBean(HttpBean bean);

    @Delete
    void delete(HttpBean bean);

    @Query("DELETE FROM HttpBean")
    void deleteAll();
}
