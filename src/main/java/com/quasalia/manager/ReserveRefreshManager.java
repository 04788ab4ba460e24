package com.quasalia.manager;

/**
 * A panic buying goods page asks for its slots to be reloaded (ReserveLoader's listeners).
 */
public class ReserveRefreshManager {
    private static final ReserveRefreshManager INSTANCE = new ReserveRefreshManager();

    public static ReserveRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        ReserveLoader.getInstance().notifyListeners();
    }
}
