/*
 * Relays each play-state change, with the previous and new state codes, to every registered
 * listener in registration order. Listeners sit in a copy-on-write list, so a dispatch iterates a
 * snapshot and callbacks may add or remove listeners without disturbing the current loop. add
 * skips null and duplicates; remove ignores null.
 */
package com.oblatia.yunqi.base.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayStateDispatcher implements YunqiVideoView.PlayStateChangedListener {
    private List<YunqiVideoView.PlayStateChangedListener> listeners;

    public PlayStateDispatcher() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onPlayStateChanged(YunqiVideoView view, int preState, int state) {
        for (YunqiVideoView.PlayStateChangedListener l : this.listeners) {
            l.onPlayStateChanged(view, preState, state);
        }

    }

    public void addListener(YunqiVideoView.PlayStateChangedListener l) {
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    public void removeListener(YunqiVideoView.PlayStateChangedListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
