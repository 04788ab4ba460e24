/*
 * Declares the SQL Room runs on the UIBean table for reading, counting, lookup by id list,
 * inserting and deleting, each carried out by UIDao_Impl.
 */
package com.oblatia.common.apm.db.uipref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface UIDao extends BaseDao {
    @Query("SELECT * FROM UIBean")
    List<UIBean> getAll();

    @Query("SELECT count(1) FROM UIBean")
    int getCount();

    /**
     * :userIds becomes one bound placeholder per array element.
     */
    @Query("SELECT * FROM UIBean WHERE id IN (:userIds)")
    List<UIBean> loadAllByIds(int[] userIds);

    @Insert
    void insertAll(UIBean... users);

    @Insert
    void insertBean(UIBean bean);

    @Delete
    void delete(UIBean bean);

    @Query("DELETE FROM UIBean")
    void deleteAll();
}
