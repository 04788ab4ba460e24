package com.talvotix.db;

import com.j256.ormlite.dao.Dao;
import com.talvotix.entity.WebSmallData;

import java.sql.SQLException;

/** Database access to values that web pages store by key. */
public class WebSmallDataDTOController {

    public static boolean addOrUpdate(WebSmallData info) {
        try {
            getDao().createOrUpdate(info);
            return true;
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean delete(String id) {
        try {
            getDao().deleteById(id);
            return true;
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static WebSmallData queryById(String id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Dao<WebSmallData, String> getDao() throws DBNotInitializeException, SQLException {
        return DBController.getDB().getDao(WebSmallData.class);
    }
}
