package com.oblatia.app.common.support;

/** The app's UtilSaver, as PublishConstants finds it. */
public class UserIdentifyHelper {
    public static UtilSaver getInstance() {
        return PublishConstants.get(UtilSaver.class);
    }

    public static UtilSaver getSaver() {
        return getInstance();
    }

    public static UtilSaver getUtilSaver() {
        return getInstance();
    }
}
