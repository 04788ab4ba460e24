package com.oblatia.preloadapi;

/**
 * What a preload method returns: it gets its data when the load ends, hands it to the listener
 * once both are there, and then unregisters its key.
 */
public class ResultData {
    /** Told when the result leaves the manager. */
    public interface UnRegisterCallback {
        void onUnRegister(String key);
    }

    private String key;
    private UnRegisterCallback unRegister;
    private ResultListener listener;
    private Object data;
    private boolean done;

    void bindKey(String key, UnRegisterCallback callback) {
        this.key = key;
        this.unRegister = callback;
    }

    synchronized void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /** The load ended with this data. */
    public void setData(Object data) {
        synchronized (this) {
            this.data = data;
            this.done = true;
        }
        notifyResult();
    }

    void notifyResult() {
        ResultListener l;
        Object d;
        synchronized (this) {
            if (!done || listener == null) return;
            l = listener;
            d = data;
            listener = null;
        }
        l.onResult(d);
        if (unRegister != null) unRegister.onUnRegister(key);
    }
}
