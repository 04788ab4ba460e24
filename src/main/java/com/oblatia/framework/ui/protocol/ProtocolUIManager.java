package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The web page UI that web protocols act on: the top page's web view (found in the top activity),
 * the title bars and loading views that pages register (the last one is on top), the web view
 * that sent the running protocol, and the close button of the web title bar.
 */
public class ProtocolUIManager {
    private static final ProtocolUIManager sInstance = new ProtocolUIManager();
    private final List<RelativeLayout> titleBars = new ArrayList<>();
    private final List<LoadingView> loadingViews = new ArrayList<>();
    private final List<String> ignoreTitleBarPages = new ArrayList<>();
    private SoftReference<CustomWebView> sendProtocolWebView;
    private View ivLeftClose;

    public static ProtocolUIManager getInstance() {
        return sInstance;
    }

    private static Activity topActivity() {
        return PageWatcher.getInstance().getPageTracker().getTopActivity();
    }

    private static void collect(View view, List<CustomWebView> out) {
        if (view instanceof CustomWebView) {
            out.add((CustomWebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static List<CustomWebView> webViews(Activity activity) {
        List<CustomWebView> list = new ArrayList<>();
        if (activity != null && activity.getWindow() != null) {
            collect(activity.getWindow().getDecorView(), list);
        }
        return list;
    }

    /** The shown web view of the top page, or null. */
    public CustomWebView getTopWebView() {
        CustomWebView found = null;
        for (CustomWebView webView : webViews(topActivity())) {
            if (webView.isShown() || found == null) {
                found = webView;
            }
        }
        return found;
    }

    /** The web views of all open pages, top page last. */
    public List<CustomWebView> getCacheWebView() {
        List<CustomWebView> list = new ArrayList<>();
        for (SoftReference<Activity> ref : PageWatcher.getInstance().getPageTracker().getActivityList()) {
            list.addAll(webViews(ref.get()));
        }
        return list;
    }

    public CustomWebView getSendProtocolWebView() {
        return sendProtocolWebView == null ? null : sendProtocolWebView.get();
    }

    public void setSendProtocolWebView(CustomWebView webView) {
        sendProtocolWebView = new SoftReference<>(webView);
    }

    private SoftReference<com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient> chromeClient = new SoftReference<>(null);

    public void setWebViewChromeClient(com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient client) {
        chromeClient = new SoftReference<>(client);
    }

    /** The chrome client made last (the top page's). */
    public SoftReference<com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient> getWebViewChromeClientSoftReference() {
        return chromeClient;
    }

    /** The pull-to-refresh view holding the top web view, or null. */
    public com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView getTopPullToRefreshView() {
        CustomWebView webView = getTopWebView();
        for (android.view.ViewParent p = webView == null ? null : webView.getParent(); p != null; p = p.getParent())
            if (p instanceof com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView) return (com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView) p;
        return null;
    }

    /** The layout around the top web view, when that is a linear layout. */
    public LinearLayout getPullRefreshView() {
        CustomWebView webView = getTopWebView();
        return webView != null && webView.getParent() instanceof LinearLayout ? (LinearLayout) webView.getParent() : null;
    }

    public synchronized void registerTitleBar(RelativeLayout titleBar) {
        titleBars.remove(titleBar);
        titleBars.add(titleBar);
    }

    public synchronized void unRegisterTitleBar(RelativeLayout titleBar) {
        titleBars.remove(titleBar);
    }

    public synchronized RelativeLayout getTopTitleBar() {
        return titleBars.isEmpty() ? null : titleBars.get(titleBars.size() - 1);
    }

    public synchronized void registerLoadingView(LoadingView loadingView) {
        loadingViews.remove(loadingView);
        loadingViews.add(loadingView);
    }

    public synchronized void unregisterLoadingView(LoadingView loadingView) {
        loadingViews.remove(loadingView);
    }

    /** The last registered loading view, if it belongs to the top page. */
    public synchronized LoadingView getTopLoadingView() {
        LoadingView view = loadingViews.isEmpty() ? null : loadingViews.get(loadingViews.size() - 1);
        return view != null && activityOf(view.getContext()) == topActivity() ? view : null;
    }

    /** The last registered loading view, whichever page it belongs to. */
    public synchronized LoadingView getWebViewTopLoadingView() {
        return loadingViews.isEmpty() ? null : loadingViews.get(loadingViews.size() - 1);
    }

    public View getIvLeftClose() {
        return ivLeftClose;
    }

    public void setIvLeftClose(View ivLeftClose) {
        this.ivLeftClose = ivLeftClose;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Pages whose title bar web pages may not change. */
    public boolean isInIgnoreTitleBarList(Context context) {
        Activity activity = activityOf(context);
        return activity != null && ignoreTitleBarPages.contains(activity.getClass().getSimpleName());
    }

    /** Goes back the given number of pages in the top web view, closing the page when there are fewer. */
    public void handleGoBack(int steps) {
        CustomWebView webView = getTopWebView();
        if (webView != null && webView.canGoBackOrForward(-steps)) {
            webView.goBackOrForward(-steps);
        } else {
            handleGoBackDismiss();
        }
    }

    /** Closes the top page. */
    public void handleGoBackDismiss() {
        Activity activity = topActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Goes back to the first page of the top web view's history. */
    public void handleGoBackTop() {
        CustomWebView webView = getTopWebView();
        if (webView == null) {
            return;
        }
        int steps = 0;
        while (webView.canGoBackOrForward(-(steps + 1))) {
            steps++;
        }
        if (steps > 0) {
            webView.goBackOrForward(-steps);
        }
    }
}
