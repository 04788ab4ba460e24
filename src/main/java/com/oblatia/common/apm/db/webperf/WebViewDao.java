package com.oblatia.common.apm.db.webperf;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface WebViewDao extends BaseDao {
    @Query("SELECT * FROM WebViewBean")
    List<WebViewBean> getAll();

    @Query("SELECT count(1) FROM WebViewBean")
    int getCount();

    /**
     * An empty array gives "IN ()", which SQLite accepts and which matches no rows.
     */
    @Query("SELECT * FROM WebViewBean WHERE id IN (:userIds)")
    List<WebViewBean> loadAllByIds(int[] userIds);

    @Insert
    void insertAll(WebViewBean... users);

    @Insert
    void insertBean(WebViewBean bean);

    /**
     * Rows are matched by id alone; the bean's other fields are ignored.
     */
    @Delete
    void delete(WebViewBean bean);

    @Query("DELETE FROM WebViewBean")
    void deleteAll();
}
