// Stand-in for Alibaba Triver (the Taobao mini-app container; not served by a registry): no mini-app runs here; the
// registered handlers are kept.
package com.alibaba.alibctriver.extensions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCenter {
    private static final List<NotifyListener> listeners = new CopyOnWriteArrayList<>();

    public interface NotifyListener {
        void onNotify(String event, Object data);
    }

    public static void registerEventListener(NotifyListener listener) {
        listeners.add(listener);
    }

    public static void notify(String event, Object data) {
        for (NotifyListener l : listeners) l.onNotify(event, data);
    }
}
