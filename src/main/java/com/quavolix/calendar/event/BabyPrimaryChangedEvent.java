package com.quavolix.calendar.event;

import com.quavolix.calendar.model.BabyModel;

/**
 * Posted on the event bus when the current baby changes.
 */
public class BabyPrimaryChangedEvent {
    private final BabyModel baby;

    public BabyPrimaryChangedEvent(BabyModel baby) {
        this.baby = baby;
    }

    public BabyModel getBaby() {
        return baby;
    }
}
