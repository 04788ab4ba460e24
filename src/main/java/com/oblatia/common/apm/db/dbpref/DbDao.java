/*
 * Room access interface for DbBean rows: it can read every row, count rows, load rows by a set of
 * ids, insert one or many beans, delete one bean by key, or clear the table; DbDao_Impl carries
 * out each method.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface DbDao extends BaseDao {

    @Query("SELECT * FROM DbBean")
    List<DbBean> getAll();

    @Query("SELECT count(1) FROM DbBean")
    int getCount();

    @Query("SELECT * FROM DbBean WHERE id IN (:ids)")
    List<DbBean> loadAllByIds(int[] ids);


    @Insert
    void insertAll(DbBean... DbBeans);

    @Insert
    void insertBean(DbBean info);

    @Delete
    void delete(DbBean DbBean);

    @Query("DELETE FROM DbBean")
    void deleteAll();
}
