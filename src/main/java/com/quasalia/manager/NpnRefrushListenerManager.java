package com.quasalia.manager;

/**
 * Tells the screens that listen for it to reload.
 */
public class NpnRefrushListenerManager extends RefreshListeners<NpnRefrushListenerManager.IListener> {

    private static final NpnRefrushListenerManager INSTANCE = new NpnRefrushListenerManager();

    public interface IListener {
        void NpnNotifyActivity();
    }

    public static NpnRefrushListenerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(IListener listener) {
        listener.NpnNotifyActivity();
    }
}
