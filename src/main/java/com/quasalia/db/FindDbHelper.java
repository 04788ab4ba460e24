package com.quasalia.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.quasalia.entity.Find;
import com.talvotix.db.DBController;

/** Keeps the find page's list per user (or device) in the app's database, so items read stay read. */
public class FindDbHelper {

    private static Dao<Find, String> dao() throws Exception {
        Dao<Find, String> dao = DBController.getDB().getDao(Find.class);
        TableUtils.createTableIfNotExists(dao.getConnectionSource(), Find.class);
        return dao;
    }

    /** A row without a user id is kept under the device id. */
    public static boolean save(Find find, String deviceId) {
        if (find.getUserId() == null || find.getUserId().length() == 0) {
            find.setUserId(deviceId);
        }
        try {
            dao().createOrUpdate(find);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Find query(String userId) {
        try {
            return dao().queryForId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
