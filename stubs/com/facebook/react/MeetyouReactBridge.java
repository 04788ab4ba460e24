// Stand-in for MeetyouReactBridge, which the app's patched React Native adds (the served react-native 0.59.10
// lacks it): the one bridge whose listener, when the app sets one, gives React pages their values by key.
package com.facebook.react;

public class MeetyouReactBridge {
    /** Gives React pages a value by its key, or the default. */
    public interface Listener {
        int getInt(String key, int defaultValue);
    }

    private static final MeetyouReactBridge bridge = new MeetyouReactBridge();
    private volatile Listener listener;

    public static MeetyouReactBridge getBridge() {
        return bridge;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
