package com.quavolix.calendar.event;

/**
 * Posted on the event bus when a baby joins the family list or leaves it.
 */
public class FamilyBabyChangeEvent {
    private final boolean join;

    public FamilyBabyChangeEvent(boolean join) {
        this.join = join;
    }

    public boolean isJoin() {
        return join;
    }
}
