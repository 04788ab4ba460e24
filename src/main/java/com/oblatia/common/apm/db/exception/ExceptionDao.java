/*
 * Declares the Room queries for the ExceptionBean table: list all rows or those whose id is in a
 * given array, count rows, insert one or several beans, delete a bean by its id, or clear the
 * table. ExceptionDao_Impl supplies the bodies.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

/**
 * MetricsDesc: ExceptionDao
 */
@Dao
public interface ExceptionDao extends BaseDao {
    @Query("SELECT * FROM ExceptionBean")
    List<ExceptionBean> getAll();

    @Query("SELECT * FROM ExceptionBean WHERE id IN (:ids)")
    List<ExceptionBean> loadAllByIds(int[] ids);

    @Query("SELECT count(1) FROM ExceptionBean")
    int getCount();

    @Insert
    void insertAll(ExceptionBean... exceptionBean);

    @Insert
    void insertBean(ExceptionBean exceptionBean);

    @Delete
    void delete(ExceptionBean exceptionBean);

    @Query("DELETE FROM ExceptionBean")
    void deleteAll();
}
