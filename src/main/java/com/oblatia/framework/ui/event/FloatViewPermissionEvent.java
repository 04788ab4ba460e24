package com.oblatia.framework.ui.event;

/** Posted when the user has answered the floating-window permission request. */
public class FloatViewPermissionEvent {
    public enum State {
        PERMISSION_ALLOW, PERMISSION_DENY
    }

    public final State state;

    public FloatViewPermissionEvent(State state) {
        this.state = state;
    }
}
