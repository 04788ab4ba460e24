package com.oblatia.app.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** Sends app-wide operations (a code and its data) to the registered listeners, on the main thread. */
public class ActionDispatcher {
    /** A listener in lambda form. */
    public interface ActionListener {
        void onAction(int code, Object data);
    }

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();
    private final CopyOnWriteArrayList<ExtendOperationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ExtendOperationListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void unregister(ExtendOperationListener listener) {
        listeners.remove(listener);
    }

    public void addListener(final ActionListener listener) {
        if (listener != null) register(new ExtendOperationListener() {
            public void onExtendOperation(int code, Object data) { listener.onAction(code, data); }
        });
    }

    public void dispatch(final int code, final Object data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> dispatch(code, data));
            return;
        }
        for (ExtendOperationListener l : listeners) {
            try {
                l.onExtendOperation(code, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
