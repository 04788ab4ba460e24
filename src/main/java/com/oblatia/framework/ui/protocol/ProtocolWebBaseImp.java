package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/**
 * Base of the protocol implementations pages call: gives them the web view that sent the
 * protocol (else the top one), the top activity, its title bar and the app context.
 */
public class ProtocolWebBaseImp {
    /** The web view that sent the current protocol, else the top page's web view. */
    protected CustomWebView getWebView() {
        CustomWebView sender = ProtocolUIManager.getInstance().getSendProtocolWebView();
        return sender != null ? sender : ProtocolUIManager.getInstance().getTopWebView();
    }

    /** webViewOrContext itself when it is a page web view, else getWebView(). */
    protected CustomWebView getWebView(Object webViewOrContext) {
        return webViewOrContext instanceof CustomWebView ? (CustomWebView) webViewOrContext : getWebView();
    }

    protected Activity getTopActivity() {
        return PageWatcher.getInstance().getPageTracker().getTopActivity();
    }

    /** The activity of the sending web view, else the top activity. */
    protected Activity getActivity() {
        CustomWebView web = getWebView();
        Context c = web == null ? null : web.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : getTopActivity();
    }

    protected Context getContext() {
        return AppContextHolder.getContext();
    }

    /** The top page's title bar, or null. */
    protected RelativeLayout getTitleBar() {
        return ProtocolUIManager.getInstance().getTopTitleBar();
    }
}
