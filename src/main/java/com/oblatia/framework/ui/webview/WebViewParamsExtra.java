package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/** Extra values a web page is opened with: the router URI that opened it. */
public class WebViewParamsExtra implements Serializable {
    private String dilutionUri;

    public String getDilutionUri() {
        return dilutionUri;
    }

    public void setDilutionUri(String dilutionUri) {
        this.dilutionUri = dilutionUri;
    }
}
