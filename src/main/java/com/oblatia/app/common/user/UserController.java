package com.oblatia.app.common.user;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.support.UtilSaver;

/** Another entry to the app's UtilSaver. */
public class UserController {
    public static UtilSaver getInstance() {
        return UserIdentifyHelper.getInstance();
    }
}
