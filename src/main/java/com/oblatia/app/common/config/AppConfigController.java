package com.oblatia.app.common.config;

/**
 * The app's run-time switches. backToMain: a page that was opened straight from outside the app
 * (a push or a link) returns to the main page when it finishes; off until a caller turns it on.
 */
public class AppConfigController {
    private static final AppConfigController INSTANCE = new AppConfigController();
    private volatile boolean backToMain;

    public static AppConfigController getInstance() {
        return INSTANCE;
    }

    public boolean isBackToMain() {
        return backToMain;
    }

    public void setBackToMain(boolean backToMain) {
        this.backToMain = backToMain;
    }
}
