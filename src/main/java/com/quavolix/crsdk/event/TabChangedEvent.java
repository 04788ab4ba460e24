package com.quavolix.crsdk.event;

/**
 * Posted when the app's bottom tab changes, so that dialogs of the old tab close.
 */
public class TabChangedEvent {
    public final int tab;

    public TabChangedEvent(int tab) {
        this.tab = tab;
    }
}
