package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/** The load report of an ad page: the measuring JS, the ad's JS id and whether the bridge is open (1). */
public class AdPageLoadStatistics implements Serializable {
    public String jsEmbedUrl;
    public String myJsAdid;
    public int openBridge;
}
