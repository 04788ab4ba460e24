package com.talvotix.common.webview.event;

/** Show or hide the loading view of the mall web page. */
public class EbWebLoadingEvent {
    private final boolean showLoading;

    public EbWebLoadingEvent(boolean showLoading) { this.showLoading = showLoading; }

    public boolean isShowLoading() { return showLoading; }
}
