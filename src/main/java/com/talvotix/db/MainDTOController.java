package com.talvotix.db;

import com.j256.ormlite.dao.Dao;
import com.talvotix.entity.MainTabInfo;

import java.sql.SQLException;

/** Database access to the main tabs' cached row. */
public class MainDTOController {

    public static boolean addOrUpdate(MainTabInfo info) {
        try {
            getDao().createOrUpdate(info);
            return true;
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static MainTabInfo queryById(String id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Dao<MainTabInfo, String> getDao() throws DBNotInitializeException, SQLException {
        return DBController.getDB().getDao(MainTabInfo.class);
    }
}
