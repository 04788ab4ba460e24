package com.quasalia.manager;

/**
 * Tells the screens that listen for it to reload.
 */
public class BrandRefrushListenerManager extends RefreshListeners<BrandRefrushListenerManager.IListener> {

    private static final BrandRefrushListenerManager INSTANCE = new BrandRefrushListenerManager();

    public interface IListener {
        void brandNotifyActivity();
    }

    public static BrandRefrushListenerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(IListener listener) {
        listener.brandNotifyActivity();
    }
}
