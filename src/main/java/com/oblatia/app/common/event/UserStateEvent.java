package com.oblatia.app.common.event;

/** A change of the user's state; data holds the new state. */
public class UserStateEvent extends EventMessage {
    public boolean success;

    public boolean isSuccess() { return success; }
}
