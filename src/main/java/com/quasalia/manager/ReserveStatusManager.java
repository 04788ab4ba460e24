package com.quasalia.manager;

/**
 * Tells the panic buying goods pages that the slots were reloaded, so that they load their goods
 * again.
 */
public class ReserveStatusManager extends RefreshListeners<ReserveStatusManager.ReserveStatusListener> {
    private static final ReserveStatusManager INSTANCE = new ReserveStatusManager();

    public interface ReserveStatusListener {
        void onReload();
    }

    public static ReserveStatusManager getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        notifyListeners();
    }

    @Override
    protected void notify(ReserveStatusListener listener) {
        listener.onReload();
    }
}
