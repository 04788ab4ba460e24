package com.quasalia.manager;

import java.util.ArrayList;

/**
 * The listeners of one refresh signal, told in the order they were added. The tab screens add
 * themselves; the main screen notifies them when their tab is tapped again.
 */
public abstract class RefreshListeners<L> {

    private final ArrayList<L> listeners = new ArrayList<>();

    public void addListener(L listener) {
        listeners.add(listener);
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }

    public void register(L listener) {
        addListener(listener);
    }

    public void unregister(L listener) {
        removeListener(listener);
    }

    public void registerListener(L listener) {
        addListener(listener);
    }

    public void unregisterListener(L listener) {
        removeListener(listener);
    }

    public void notifyListeners() {
        for (L listener : new ArrayList<>(listeners)) {
            notify(listener);
        }
    }

    public void notifyRefresh() {
        notifyListeners();
    }

    protected abstract void notify(L listener);
}
