/*
 * Forwards both replay phases, before and after the replay starts, to each registered listener
 * with the same isAutoReplay flag. Iteration runs over a copy-on-write snapshot, so listener
 * changes made during a callback apply to the next event. add ignores null and listeners already
 * present, so each receives one call per phase.
 */
package com.oblatia.yunqi.base.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplayDispatcher implements YunqiVideoView.OnReplayListener {
    private List<YunqiVideoView.OnReplayListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onBeforeReplay(boolean isAutoReplay) {
        for (YunqiVideoView.OnReplayListener l : this.listeners) {
            l.onBeforeReplay(isAutoReplay);
        }

    }

    @Override
    public void onReplay(boolean isAutoReplay) {
        for (YunqiVideoView.OnReplayListener l : this.listeners) {
            l.onReplay(isAutoReplay);
        }

    }

    public void addListener(YunqiVideoView.OnReplayListener l) {
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    public void removeListener(YunqiVideoView.OnReplayListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
