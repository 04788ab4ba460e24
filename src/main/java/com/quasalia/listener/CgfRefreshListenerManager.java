package com.quasalia.listener;

import com.quasalia.manager.RefreshListeners;

/**
 * Tells the home lists that listen for it to reload.
 */
public class CgfRefreshListenerManager extends RefreshListeners<CgfRefreshListenerManager.CgfRefreshListener> {

    // One list under both names: the manager package's CgfRefrushListenerManager is this object.
    private static final CgfRefreshListenerManager INSTANCE = new com.quasalia.manager.CgfRefrushListenerManager();

    public interface CgfRefreshListener {
        void notifyActivity();
    }

    public static CgfRefreshListenerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(CgfRefreshListener listener) {
        listener.notifyActivity();
    }
}
