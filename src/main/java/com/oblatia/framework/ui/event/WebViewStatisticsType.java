package com.oblatia.framework.ui.event;

/** What a web page statistics event reports. */
public enum WebViewStatisticsType {
    SHARE
}
