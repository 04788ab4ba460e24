package com.quasalia.manager;

/**
 * Tells the pages that hold the session's data to reload it (after a return from login). Each
 * page takes the call under one of the names of RefreshListener; each hands on to the next.
 */
public class SessionManager extends RefreshListeners<SessionManager.RefreshListener> {
    private static final SessionManager INSTANCE = new SessionManager();

    public interface RefreshListener {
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

    public void refresh() {
        notifyListeners();
    }

    public void refreshSession() {
        notifyListeners();
    }

    @Override
    protected void notify(RefreshListener listener) {
        listener.onRefresh();
    }
}
