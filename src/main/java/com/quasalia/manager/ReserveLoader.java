package com.quasalia.manager;

/**
 * Tells the panic buying page to load its time slots again (a page's pull-down refresh, through
 * ReserveRefreshManager).
 */
public class ReserveLoader extends RefreshListeners<ReserveLoader.ReserveLoadListener> {
    private static final ReserveLoader INSTANCE = new ReserveLoader();

    public interface ReserveLoadListener {
        void onReserveChanged();
    }

    public static ReserveLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected void notify(ReserveLoadListener listener) {
        listener.onReserveChanged();
    }
}
