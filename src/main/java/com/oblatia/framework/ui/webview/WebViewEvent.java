package com.oblatia.framework.ui.webview;

import android.os.Bundle;

/**
 * An instruction to the web page on top, by type: 4 reload (the given or the original URL),
 * 14 answer a waiting JS call and 16 a JS listener (jsName, info), 17 share, 18 and 19 news
 * topics (attr_id, attr_text).
 */
public class WebViewEvent {
    public static final int WEBVIEW_JS_LISTENER = 16;
    public static final int WEBVIEW_SHARE_LISTEN = 17;

    public int type;
    public String jsName;
    public String info;
    public String attr_id;
    public String attr_text;
    /** Only the top page's web view acts on it. */
    public boolean isNeedTop = true;
    private String reloadUrl;
    private boolean reloadOriginUrl;
    private Bundle extras;

    public WebViewEvent(int type) {
        this.type = type;
    }

    /** isNeedTop false: every web page handles it, not only the top one. */
    public WebViewEvent(int type, boolean isNeedTop) {
        this(type);
        this.isNeedTop = isNeedTop;
    }

    public WebViewEvent(int type, String name, String info) {
        this(type);
        this.jsName = name;
        this.info = info;
        this.attr_id = name;
        this.attr_text = info;
    }

    public WebViewEvent(int type, String name, String info, String text) {
        this(type, name, info);
        this.attr_text = text;
    }

    public String getReloadUrl() {
        return reloadUrl;
    }

    public void setReloadUrl(String reloadUrl) {
        this.reloadUrl = reloadUrl;
    }

    public boolean isReloadOriginUrl() {
        return reloadOriginUrl;
    }

    public void setReloadOriginUrl(boolean reloadOriginUrl) {
        this.reloadOriginUrl = reloadOriginUrl;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
