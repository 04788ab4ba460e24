/*
 * Lazily created singleton that passes upload progress, a local id plus a position, to each
 * registered listener; the instance lock guards the listener list, while callbacks run outside it.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import com.oblatia.minivideo.publisher.ProgressListener;

import java.util.ArrayList;

public class ProgressDispatcher {

    private ProgressDispatcher() {
    }

    private static class InstanceHolder {
        private static ProgressDispatcher instance = new ProgressDispatcher();
    }

    public static ProgressDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private ArrayList<ProgressListener> listeners = new ArrayList<>();

    public synchronized void addListener(ProgressListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyProgress(long localId, int position) {
        ArrayList<ProgressListener> snapshot;
        synchronized (this) {
            // Copying under the lock lets listeners register or unregister from inside onProgress
            // without disturbing this loop; a listener added twice is called twice per
            // notification.
            snapshot = new ArrayList<>(listeners);
        }
        if (!snapshot.isEmpty()) {
            for (ProgressListener listener : snapshot) {
                listener.onProgress(localId, position);
            }
        }
    }


    public synchronized void removeListener(ProgressListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
