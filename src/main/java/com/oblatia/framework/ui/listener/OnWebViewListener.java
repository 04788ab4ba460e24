package com.oblatia.framework.ui.listener;

/** What a caller of LegacyEventDispatcher.jumpToWebview hands on to the web page it opens; the files call no member of it. */
public interface OnWebViewListener {
}
