/*
 * Declares the SQL Room runs on the PatchBean table for reading, counting, lookup by id list,
 * inserting and deleting; PatchDao_Impl carries out each query as written.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface PatchDao extends BaseDao {
    @Query("SELECT * FROM PatchBean")
    List<PatchBean> getAll();

    @Query("SELECT count(1) FROM PatchBean")
    int getCount();

    /**
     * :ids expands to one bound placeholder per array element.
     */
    @Query("SELECT * FROM PatchBean WHERE id IN (:ids)")
    List<PatchBean> loadAllByIds(int[] ids);

    @Insert
    void insertAll(PatchBean... bean);

    @Insert
    void insertBean(PatchBean bean);

    @Delete
    void delete(PatchBean bean);

    @Query("DELETE FROM PatchBean")
    void deleteAll();
}
