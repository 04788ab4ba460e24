package com.quasalia.manager;

/**
 * Tells the screens that listen for it to reload.
 */
public class StoreRefreshListenerManager extends RefreshListeners<StoreRefreshListenerManager.IListener> {

    private static final StoreRefreshListenerManager INSTANCE = new StoreRefreshListenerManager();

    public interface IListener {
        void StoreNotifyActivity();
    }

    public static StoreRefreshListenerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(IListener listener) {
        listener.StoreNotifyActivity();
    }
}
