/*
 * Keeps one lazily created, process-wide state object. Its init call records that setup ran, and
 * its enabled flag reads true because no method here changes it.
 */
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

    /** Marks the state as set up at the app's start. */
    public void init() {
        initialized = true;
    }

    public void release() {

    }

    public boolean isEnabled() {
        return enabled;
    }
}
