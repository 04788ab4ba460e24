package com.talvotix.common.webview.event;

import com.oblatia.ecobase.model.WebTitleModel;

/** The title bar that the top web page asks for. */
public class WebTitleEvent {
    public WebTitleModel mWebTitleModel;
}
