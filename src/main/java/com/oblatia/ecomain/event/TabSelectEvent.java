package com.oblatia.ecomain.event;

/** Selects the tab at position; out-of-range positions select the first tab. */
public class TabSelectEvent {
    public final int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }
}
