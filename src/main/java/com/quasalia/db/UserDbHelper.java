package com.quasalia.db;

import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;

/** Keeps the logged-in user in the app's user table. */
public class UserDbHelper {

    public static boolean saveUser(User user) {
        return UserDTOController.addOrUpdate(user);
    }
}
