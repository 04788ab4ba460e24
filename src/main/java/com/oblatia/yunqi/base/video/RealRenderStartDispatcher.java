/*
 * Broadcasts the argument-free real-render-start signal to each registered listener in order. The
 * final copy-on-write list lets a listener unregister itself from inside the callback; the change
 * applies from the next signal. Null and duplicate registrations are dropped, so each listener
 * hears the signal once.
 */
package com.oblatia.yunqi.base.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealRenderStartDispatcher implements YunqiVideoView.OnRealRenderStartListener {
    private final List<YunqiVideoView.OnRealRenderStartListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onRealRenderStart2() {
        for (YunqiVideoView.OnRealRenderStartListener l : this.listeners) {
            l.onRealRenderStart2();
        }

    }

    public void addListener(YunqiVideoView.OnRealRenderStartListener l) {
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    public void removeListener(YunqiVideoView.OnRealRenderStartListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
