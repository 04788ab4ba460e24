package com.talvotix.utils.eventbus;

/** The login state changed: 1 logged in, 2 logged out. */
public class FhLoginStatusEvent {
    private final int loginStatus;

    public FhLoginStatusEvent(int loginStatus) { this.loginStatus = loginStatus; }

    public boolean isLogout() { return loginStatus == 2; }
}
