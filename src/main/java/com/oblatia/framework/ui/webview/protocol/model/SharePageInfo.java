package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/** What sharing a web page shares: title, text, picture and link. */
public class SharePageInfo implements Serializable {
    public String title;
    public String content;
    public String imageURL;
    public String fromURL;
}
