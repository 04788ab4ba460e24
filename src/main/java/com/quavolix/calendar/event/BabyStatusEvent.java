package com.quavolix.calendar.event;

/**
 * Posted on the event bus when the babies change.
 */
public class BabyStatusEvent {
    private final int status;

    public BabyStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
