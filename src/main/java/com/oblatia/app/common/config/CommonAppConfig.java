package com.oblatia.app.common.config;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.support.UtilSaver;

/** Another entry to the app's UtilSaver. */
public class CommonAppConfig {
    public static UtilSaver getInstance() {
        return UserIdentifyHelper.getInstance();
    }
}
