package com.oblatia.framework.ui.appstate;

public class AppStateManager {

    public static AppStateManager instance;
    private boolean initialized = false;
    private boolean enabled = true;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void release() {

    }

    public boolean isEnabled() {
        return enabled;
    }
}
