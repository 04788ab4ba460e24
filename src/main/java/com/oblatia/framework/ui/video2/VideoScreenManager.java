/*
 * Process-wide hub that relays screen-mode changes. On creation it registers with the default
 * EventBus, so each posted VideoSreenEvent is received on the main thread and turned into
 * onFullScreen or onNormalScreen calls on every registered listener.
 */
package com.oblatia.framework.ui.video2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoScreenManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile VideoScreenManager instance;
    /**
     * Holds each listener at most once, and null is never added.
     */
    private List<VideoOperateLayout.OnScreenChangeListener> listeners = Collections.synchronizedList(new ArrayList<VideoOperateLayout.OnScreenChangeListener>());

    private VideoScreenManager() {
        initEventBusImp();
    }

    public static VideoScreenManager getInstance() {
        if (instance == null) {
            synchronized (VideoScreenManager.class) {
                if (instance == null) {
                    instance = new VideoScreenManager();
                }
            }
        }
        return instance;
    }

    private void initEventBusImp() {
        // The check avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void addVideoScreenChangeListener(VideoOperateLayout.OnScreenChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyFullScreen() {
        for (VideoOperateLayout.OnScreenChangeListener listener : listeners) {
            // Each call is wrapped separately, so an exception in one listener is printed and the
            // remaining listeners are still notified.
            try {
                listener.onFullScreen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyNormalScreen() {
        for (VideoOperateLayout.OnScreenChangeListener listener : listeners) {
            try {
                listener.onNormalScreen();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSreenEvent(VideoSreenEvent event) {
        // true calls notifyFullScreen and false calls notifyNormalScreen.
        if (event.isFullScreen()) {
            notifyFullScreen();
        } else {
            notifyNormalScreen();
        }

    }

    public void removeVideoScreenChangeListener(VideoOperateLayout.OnScreenChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
