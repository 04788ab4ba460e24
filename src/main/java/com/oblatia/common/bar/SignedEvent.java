package com.oblatia.common.bar;

/** Whether the user has signed in today, posted when the home bar learns it. */
public class SignedEvent {
    public final boolean isSigned;

    public SignedEvent(boolean isSigned) {
        this.isSigned = isSigned;
    }
}
