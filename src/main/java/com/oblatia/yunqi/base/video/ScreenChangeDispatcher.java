/*
 * Broadcasts full-screen and normal-screen switches to an optional default listener first, then to
 * registered listeners. The default is fixed at construction and kept outside the list, so
 * removeListener and clearListeners never reach it. Each event iterates a copy-on-write snapshot,
 * so changes made during a callback apply from the next event.
 */
package com.oblatia.yunqi.base.video;

import com.oblatia.framework.ui.video2.VideoOperateLayout.OnScreenChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenChangeDispatcher implements OnScreenChangeListener {
    private List<OnScreenChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null when built with the no-argument constructor; then only listeners in the list are
     * notified.
     */
    private OnScreenChangeListener defaultListener;

    public ScreenChangeDispatcher() {
    }

    public ScreenChangeDispatcher(OnScreenChangeListener listener) {
        this.defaultListener = listener;
    }

    @Override
    public void onFullScreen() {
        if (this.defaultListener != null) {
            this.defaultListener.onFullScreen();
        }

        for (OnScreenChangeListener l : this.listeners) {
            l.onFullScreen();
        }

    }

    @Override
    public void onNormalScreen() {
        if (this.defaultListener != null) {
            this.defaultListener.onNormalScreen();
        }

        for (OnScreenChangeListener l : this.listeners) {
            l.onNormalScreen();
        }

    }

    public void addListener(OnScreenChangeListener l) {
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    public void removeListener(OnScreenChangeListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
