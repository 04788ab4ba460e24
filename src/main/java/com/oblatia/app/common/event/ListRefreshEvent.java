package com.oblatia.app.common.event;

/** Asks lists to go back to their top and reload. */
public class ListRefreshEvent {
    private final boolean refresh;

    public ListRefreshEvent(boolean refresh) { this.refresh = refresh; }

    public boolean isRefresh() { return refresh; }
}
