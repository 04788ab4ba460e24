// Stand-in for the vivo push SDK (not served by a registry): no push service is reached here, so turning push on
// fails and there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    /** 101: the system does not support push. */
    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(101);
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(0);
    }

    public String getRegId() {
        return null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(101);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(101);
    }
}
