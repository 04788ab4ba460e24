package com.oblatia.common.bar;

/** Asks the home bar to drop its ad keywords: always when forced, else only off the home tab. */
public class ClearDataEvent {
    private final boolean iForceClear;
    /** True when a fragment was hidden, false when the activity paused. */
    public final boolean isFragmentHide;

    public ClearDataEvent(boolean iForceClear, boolean isFragmentHide) {
        this.iForceClear = iForceClear;
        this.isFragmentHide = isFragmentHide;
    }

    public boolean getIForceClear() {
        return iForceClear;
    }
}
