/*
 * Fans one manual play or pause event out to every registered listener, in registration order. The
 * list is copy-on-write, so each loop walks a snapshot, and listeners added or removed inside a
 * callback take effect from the next event. Null listeners and listeners already present are
 * skipped on add, so each one gets one call per event.
 */
package com.oblatia.yunqi.base.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManualPlayDispatcher implements YunqiVideoView.OnManualPlayListener {
    private List<YunqiVideoView.OnManualPlayListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onManualPlay(YunqiVideoView view, boolean isClickReplay) {
        for (YunqiVideoView.OnManualPlayListener l : this.listeners) {
            l.onManualPlay(view, isClickReplay);
        }

    }

    @Override
    public void onManualPause(YunqiVideoView view) {
        for (YunqiVideoView.OnManualPlayListener l : this.listeners) {
            l.onManualPause(view);
        }

    }

    public void addListener(YunqiVideoView.OnManualPlayListener l) {
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    public void removeListener(YunqiVideoView.OnManualPlayListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
