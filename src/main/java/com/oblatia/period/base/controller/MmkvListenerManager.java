/*
 * Keeps two registries of change listeners: simple ones that receive only the changed key, and
 * extended ones that also receive a value. When notified, each registered listener is called in
 * registration order. Registration ignores a listener that is already present, compared with
 * equals.
 */
package com.oblatia.period.base.controller;

import com.oblatia.period.base.listener.MmkvValue;
import com.oblatia.period.base.listener.OnMmkvSharedPreferenceChangeListener;
import com.oblatia.period.base.listener.OnMmkvSharedPreferenceChangeListenerEx;

import java.util.LinkedList;
import java.util.List;

/**
 * 注册对象需要自己手动调用removeListener/removeExtendedListener注销
 */

public class MmkvListenerManager {

    private volatile static MmkvListenerManager instance;

    List<OnMmkvSharedPreferenceChangeListener> simpleListeners = new LinkedList<>();
    List<OnMmkvSharedPreferenceChangeListenerEx> extendedListeners = new LinkedList<>();

    public static MmkvListenerManager getInstance() {
        if (instance == null) {
            synchronized (MmkvListenerManager.class) {
                if (instance == null) {
                    instance = new MmkvListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The value is passed through as defValue; each listener runs inside its own try, so one that
     * throws is printed and the rest are still called.
     */
    public void notifyExtendedListeners(String key, MmkvValue defValue) {
        if (extendedListeners == null) {
            return;
        }
        // A listener must not add or remove listeners inside its callback, because changing the
        // list during this for-each makes the iterator throw ConcurrentModificationException,
        // which the per-listener catch does not cover.
        for (OnMmkvSharedPreferenceChangeListenerEx listener : extendedListeners) {
            if (listener == null) {
                continue;
            }
            try {
                listener.onValueChanged(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyListeners(String key) {
        if (simpleListeners == null) {
            return;
        }
        for (OnMmkvSharedPreferenceChangeListener listener : simpleListeners) {
            if (listener == null) {
                continue;
            }
            try {
                listener.onValueChanged(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void addListener(OnMmkvSharedPreferenceChangeListener listener) {
        // contains uses equals, so the same listener registered twice is stored only once.
        if (!simpleListeners.contains(listener)) {
            simpleListeners.add(listener);
        }
    }

    public void addExtendedListener(OnMmkvSharedPreferenceChangeListenerEx listener) {
        if (!extendedListeners.contains(listener)) {
            extendedListeners.add(listener);
        }
    }

    public void removeListener(OnMmkvSharedPreferenceChangeListener listener) {
        // Removing a listener that was never registered does nothing.
        if (simpleListeners.contains(listener)) {
            simpleListeners.remove(listener);
        }
    }

    public void removeExtendedListener(OnMmkvSharedPreferenceChangeListenerEx listener) {
        if (extendedListeners.contains(listener)) {
            extendedListeners.remove(listener);
        }
    }
}
