package com.quavolix.android.react.event;

/** Reports the state of the React view with hash viewHash; state 1 means it rendered. */
public class ReactViewCheckEvent {
    public int state;
    public int viewHash;

    public ReactViewCheckEvent(int state, int viewHash) {
        this.state = state;
        this.viewHash = viewHash;
    }
}
