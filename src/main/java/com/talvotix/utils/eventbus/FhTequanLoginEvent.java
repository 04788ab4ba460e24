package com.talvotix.utils.eventbus;

/** The privilege (tequan) login finished; success tells whether it worked. */
public class FhTequanLoginEvent {
    public final boolean success;

    public FhTequanLoginEvent(boolean success) { this.success = success; }
}
