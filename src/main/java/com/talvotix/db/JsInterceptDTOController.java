package com.talvotix.db;

import com.j256.ormlite.dao.Dao;
import com.talvotix.entity.JsInterceptInfo;

import java.sql.SQLException;

/** Database access to the stored list of ad scripts that web views block (one row, key JsInterceptInfo.DATA_KEY). */
public class JsInterceptDTOController {

    public static boolean addOrUpdate(JsInterceptInfo info) {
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

    public static JsInterceptInfo queryById(String id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Dao<JsInterceptInfo, String> getDao() throws DBNotInitializeException, SQLException {
        return DBController.getDB().getDao(JsInterceptInfo.class);
    }
}
