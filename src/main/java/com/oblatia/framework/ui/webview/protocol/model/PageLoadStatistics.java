package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/** What a web page reports once loaded: its plan and place, and the JS that measures it. */
public class PageLoadStatistics implements Serializable {
    public String planid;
    public int position;
    public int ordinal;
    public String jsEmbedUrl;
    public String extraParam;

    public String getExtraParam() {
        return extraParam;
    }
}
