/*
 * Carries a statistics type and its content string in public, mutable fields.
 */
package com.oblatia.framework.ui.event;

public class WebViewStatisticsEvent {
    public WebViewStatisticsType type;
    public String content;

    public WebViewStatisticsEvent(WebViewStatisticsType type, String content) {
        this.type = type;
        this.content = content;
    }
}
