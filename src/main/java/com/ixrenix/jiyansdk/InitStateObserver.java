package com.ixrenix.jiyansdk;

/** The SDK's start-up state, and the one listener told when it changes. */
public class InitStateObserver {
    public interface Listener {
        void initStateChanged(InitState newState);
    }

    private static InitState state = InitState.FAILED;
    private static Listener listener;

    public static InitState getState() { return state; }

    public static void setListener(Listener l) { listener = l; }

    static void setState(InitState newState) {
        state = newState;
        if (listener != null) listener.initStateChanged(newState);
    }
}
