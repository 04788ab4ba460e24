package com.quavolix.calendar.model;

/**
 * Whether a timed job was cancelled; the job reads it to stop early.
 */
public class CancelState {
    private volatile boolean cancel;

    public CancelState(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
