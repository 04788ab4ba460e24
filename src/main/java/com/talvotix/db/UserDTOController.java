package com.talvotix.db;

import com.j256.ormlite.dao.Dao;
import com.talvotix.entity.User;

import java.sql.SQLException;

/** Database access to the logged-in user's row. */
public class UserDTOController {

    public static boolean addOrUpdate(User info) {
        try {
            getDao().createOrUpdate(info);
            return true;
        } catch (SQLException | DBNotInitializeException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Dao<User, Integer> getDao() throws DBNotInitializeException, SQLException {
        return DBController.getDB().getDao(User.class);
    }
}
