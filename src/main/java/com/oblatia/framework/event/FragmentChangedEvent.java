package com.oblatia.framework.event;

/** Sent on the event bus when the main page shows another tab's fragment: its class name. */
public class FragmentChangedEvent {
    private final String fragmentName;

    public FragmentChangedEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
