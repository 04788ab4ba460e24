package com.quavolix.calendar.event;

/**
 * Posted on the event bus when the babies change.
 */
public class BabyRefreshEvent {
    private final boolean fromServer;

    public BabyRefreshEvent(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public boolean isFromServer() {
        return fromServer;
    }
}
