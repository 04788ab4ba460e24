package com.quasalia.manager;

/**
 * Tells the screens that listen for it to reload.
 */
public class CommonRefrushListenerManager extends RefreshListeners<CommonRefrushListenerManager.IListener> {

    private static final CommonRefrushListenerManager INSTANCE = new CommonRefrushListenerManager();

    public interface IListener {
        void CommonNotifyActivity();
    }

    public static CommonRefrushListenerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(IListener listener) {
        listener.CommonNotifyActivity();
    }
}
