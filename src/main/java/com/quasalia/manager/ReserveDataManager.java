package com.quasalia.manager;

/**
 * Tells the panic buying goods pages that their time slots changed state (one began), so that
 * they bind their rows again.
 */
public class ReserveDataManager extends RefreshListeners<ReserveDataManager.ReserveDataListener> {
    private static final ReserveDataManager INSTANCE = new ReserveDataManager();

    public interface ReserveDataListener {
        void onDataRefresh();
    }

    public static ReserveDataManager getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        notifyListeners();
    }

    @Override
    protected void notify(ReserveDataListener listener) {
        listener.onDataRefresh();
    }
}
