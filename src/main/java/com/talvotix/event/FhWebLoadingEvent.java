package com.talvotix.event;

/** Show or hide the loading view of the web page. */
public class FhWebLoadingEvent {
    private final boolean showLoading;

    public FhWebLoadingEvent(boolean showLoading) { this.showLoading = showLoading; }

    public boolean isShowLoading() { return showLoading; }
}
