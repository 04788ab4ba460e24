/*
 * Fans download broadcasts out to every registered listener. registerDownLoadReceiver creates one
 * DownloadReceiver whose onReceive walks all listeners stored by putMap. The map is read on each
 * event, so a listener added before or after registration gets later events.
 */
package com.quavolix.crsdk.manager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.listener.AdDownLoadListener;
import com.quavolix.crsdk.util.ConcurrentLRUHashMap;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;

import java.util.Map;

public class AdDownLoadReceiver {

    /**
     * Lazy singleton built under double-checked locking in getInstance().
     */
    private static AdDownLoadReceiver Instance = null;

    /**
     * Listeners keyed by int; putting an existing key replaces the earlier listener.
     */
    private Map<Integer, AdDownLoadListener> receiverAll = new ConcurrentLRUHashMap<>();

    private DownloadReceiver mDownloadReceiver;

    private AdDownLoadReceiver() {
    }

    public static AdDownLoadReceiver getInstance() {
        if (Instance == null) {
            synchronized (AdDownLoadReceiver.class) {
                if (Instance == null)
                    Instance = new AdDownLoadReceiver();
            }
        }
        return Instance;
    }

    public void registerDownLoadReceiver() {
        // Creates the receiver only once; repeated calls keep the first one.
        if (mDownloadReceiver == null)
            mDownloadReceiver = new DownloadReceiver(AppContextHolder.getContext()) {
                @Override
                public void onReceive(DownloadStatus status, DownloadConfig config) {
                    // An exception from one listener stops delivery to the rest for this event and
                    // is then printed.
                    try {
                        if (receiverAll != null && receiverAll.size() != 0) {
                            for (AdDownLoadListener listener : receiverAll.values()) {
                                if (listener != null)
                                    listener.onReceive(status, config);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            };
    }

    public void putMap(int key, AdDownLoadListener listener) {
        if (listener != null)
            receiverAll.put(key, listener);
    }


}
