/*
 * Multiplexes each of the nine video callbacks to an optional default listener and then to
 * registered listeners, passing arguments through unchanged. The default listener, when given,
 * runs before any registered listener, so it can update shared state that the others then read. It
 * lives outside the list, so removeListener and clearListeners never reach it. The list is
 * copy-on-write: each dispatch walks a snapshot, so a listener may unregister during a callback
 * without breaking the loop, and the change applies from the next event.
 */
package com.oblatia.yunqi.base.video;

import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.BaseVideoView.OnVideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoListenerDispatcher implements OnVideoListener {
    /**
     * Copy-on-write so dispatch loops iterate a snapshot; both constructors create it, so it is
     * never null.
     */
    private List<OnVideoListener> listeners;
    /**
     * Null when the no-argument constructor is used; no method of this class reassigns it after
     * construction.
     */
    private OnVideoListener defaultListener;

    public VideoListenerDispatcher() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public VideoListenerDispatcher(OnVideoListener listener) {
        this.listeners = new CopyOnWriteArrayList<>();
        this.defaultListener = listener;
    }

    @Override
    public void onBuffering(BaseVideoView v, int bufferCount) {
        // Every callback below follows the same order: default listener first, then the list in
        // registration order.
        if (this.defaultListener != null) {
            this.defaultListener.onBuffering(v, bufferCount);
        }

        for (OnVideoListener l : this.listeners) {
            l.onBuffering(v, bufferCount);
        }

    }

    @Override
    public void onComplete(BaseVideoView v) {
        if (this.defaultListener != null) {
            this.defaultListener.onComplete(v);
        }

        for (OnVideoListener l : this.listeners) {
            l.onComplete(v);
        }

    }

    @Override
    public void onError(BaseVideoView v, int i) {
        if (this.defaultListener != null) {
            this.defaultListener.onError(v, i);
        }

        for (OnVideoListener l : this.listeners) {
            l.onError(v, i);
        }

    }

    @Override
    public void onLoad(BaseVideoView v, boolean flag) {
        if (this.defaultListener != null) {
            this.defaultListener.onLoad(v, flag);
        }

        for (OnVideoListener l : this.listeners) {
            l.onLoad(v, flag);
        }

    }

    @Override
    public void onPause(BaseVideoView v) {
        if (this.defaultListener != null) {
            this.defaultListener.onPause(v);
        }

        for (OnVideoListener l : this.listeners) {
            l.onPause(v);
        }

    }

    @Override
    public void onPrepared(BaseVideoView v) {
        if (this.defaultListener != null) {
            this.defaultListener.onPrepared(v);
        }

        for (OnVideoListener l : this.listeners) {
            l.onPrepared(v);
        }

    }

    @Override
    public void onProgress(BaseVideoView v, long startPos, long duration) {
        if (this.defaultListener != null) {
            this.defaultListener.onProgress(v, startPos, duration);
        }

        for (OnVideoListener l : this.listeners) {
            l.onProgress(v, startPos, duration);
        }

    }

    @Override
    public void onSeek(BaseVideoView v, long i) {
        if (this.defaultListener != null) {
            this.defaultListener.onSeek(v, i);
        }

        for (OnVideoListener l : this.listeners) {
            l.onSeek(v, i);
        }

    }

    @Override
    public void onStart(BaseVideoView v) {
        if (this.defaultListener != null) {
            this.defaultListener.onStart(v);
        }

        for (OnVideoListener l : this.listeners) {
            l.onStart(v);
        }

    }

    public void addListener(OnVideoListener l) {
        // Presence is tested with equals, so a listener object already registered is skipped,
        // while two separately created lambdas for the same method are distinct objects and both
        // get added.
        if (l != null && !this.listeners.contains(l)) {
            this.listeners.add(l);
        }

    }

    /**
     * Removing null or a listener that is not registered leaves the list unchanged.
     */
    public void removeListener(OnVideoListener l) {
        if (l != null) {
            this.listeners.remove(l);
        }

    }

    /**
     * Empties only the list; the default listener keeps receiving events.
     */
    public void clearListeners() {
        this.listeners.clear();
    }
}
