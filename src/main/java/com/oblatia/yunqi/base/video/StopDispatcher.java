/*
 * Relays the player's stop callback first to an optional default listener supplied at
 * construction, then to each listener in a copy-on-write list. The default listener cannot be
 * removed or cleared, because removeListener and clearListeners only touch the list. Null and
 * duplicate listeners are never added, so each registered listener sees one call per stop.
 */
package com.oblatia.yunqi.base.video;

import com.quavolix.media.player.client.player.IPlayerCallback.OnStopListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StopDispatcher implements OnStopListener {
    private List<OnStopListener> listeners = new CopyOnWriteArrayList<>();
    private OnStopListener defaultListener;

    public StopDispatcher() {
    }

    public StopDispatcher(OnStopListener listener) {
        this.defaultListener = listener;
    }

    @Override
    public void onStop() {
        if (this.defaultListener != null) {
            this.defaultListener.onStop();
        }

        for (OnStopListener l : this.listeners) {
            l.onStop();
        }

    }

    public void addListener(OnStopListener l) {
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    public void removeListener(OnStopListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
