package com.quasalia.manager;

import com.quasalia.listener.CgfRefreshListenerManager;

/**
 * Tells the home pages to reload their data: a tab click (CgfRefreshListenerManager's refresh) or a
 * return from login. Its listeners are CgfRefreshListenerManager's. Each page takes the call under
 * one of the names of RefreshListener; each hands on to the next.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final CgfRefreshListenerManager listeners = CgfRefreshListenerManager.getInstance();

    public interface RefreshListener extends CgfRefreshListenerManager.CgfRefreshListener {
        @Override
        default void notifyActivity() {
            onRefresh();
        }

        default void onRefresh() {
            onProductUpdateRequested();
        }

        default void onProductUpdateRequested() {
            reloadAfterAccountChange();
        }

        default void reloadAfterAccountChange() {
            onRefreshRequested();
        }

        default void onRefreshRequested() {
        }
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void addListener(RefreshListener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(RefreshListener listener) {
        listeners.removeListener(listener);
    }

    public void register(RefreshListener listener) {
        addListener(listener);
    }

    public void unregister(RefreshListener listener) {
        removeListener(listener);
    }

    public void registerListener(RefreshListener listener) {
        addListener(listener);
    }

    public void unregisterListener(RefreshListener listener) {
        removeListener(listener);
    }

    public void notifyRefresh() {
        listeners.notifyListeners();
    }

    public void refresh() {
        notifyRefresh();
    }

    public void refreshSession() {
        notifyRefresh();
    }
}
