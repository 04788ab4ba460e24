package com.quasalia.manager;

/**
 * Tells the screens that listen for it to reload.
 */
public class NpnNativeRefrushListenerManager extends RefreshListeners<NpnNativeRefrushListenerManager.IListener> {

    private static final NpnNativeRefrushListenerManager INSTANCE = new NpnNativeRefrushListenerManager();

    public interface IListener {
        void NpnNativeNotifyActivity();
    }

    public static NpnNativeRefrushListenerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(IListener listener) {
        listener.NpnNativeNotifyActivity();
    }
}
