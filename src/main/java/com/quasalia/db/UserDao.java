package com.quasalia.db;

import com.google.gson.Gson;
import com.quasalia.entity.User;

/** Keeps the older screens' user in the app's user table: the same fields as the table's user entity. */
public class UserDao {

    public static boolean saveUser(User user) {
        Gson gson = new Gson();
        return UserDbHelper.saveUser(gson.fromJson(gson.toJson(user), com.talvotix.entity.User.class));
    }
}
