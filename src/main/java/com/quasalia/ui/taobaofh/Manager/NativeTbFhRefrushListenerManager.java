/*
 * Keeps one process-wide registry of refresh listeners: callers get the lazily created instance,
 * register with addListener, and each notifyListeners call invokes nativeTbFhNotifyActivity on
 * every registered listener in the order they were added.
 */
package com.quasalia.ui.taobaofh.Manager;

import java.util.ArrayList;

public class NativeTbFhRefrushListenerManager {
    public static volatile NativeTbFhRefrushListenerManager instance;

    public ArrayList<IListener> listeners = new ArrayList<>();

    public interface IListener {
        void nativeTbFhNotifyActivity();
    }

    /**
     * Double-checked locking; because the field is volatile, another thread cannot see a
     * half-built instance.
     */
    public static NativeTbFhRefrushListenerManager getInstance() {
        if (null == instance) {
            synchronized (NativeTbFhRefrushListenerManager.class) {
                if (null == instance) {
                    instance = new NativeTbFhRefrushListenerManager();
                }
            }
        }
        return instance;
    }

    public void addListener(IListener listener) {
        this.listeners.add(listener);
    }

    public void notifyListeners() {
        for (IListener listener : listeners) {
            listener.nativeTbFhNotifyActivity();
        }
    }

    public void removeListener(IListener listener) {
        this.listeners.remove(listener);
    }
}
