/*
 * Abstract activity that shows one web page, described by the subclass's value object, in a
 * WebView. onCreate runs the inherited setup, which inflates eco_base_web_activity through
 * getLayoutId. It then caches the VO, creates PageStatistics, finds the views in initView and
 * loads the page through initWebPagePage and loadWebPage. initView must come first because it
 * assigns webView. The chrome client and view client report back through the callback interfaces
 * this class implements, and those callbacks hide the loading view only while the network is
 * available.
 */
package com.oblatia.ecobase.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.JoinPointAspect;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.entitys.EcoWebBaseVO;
import com.oblatia.ecobase.statistics.PageStatistics;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.webview.EcoWebChromeClient;
import com.oblatia.ecobase.webview.EcoWebViewClient;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.NetworkUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class EcoBaseWebActivity<T extends EcoWebBaseVO> extends EcoBaseActivity implements EcoWebChromeClient.WebChromeCallback, EcoWebViewClient.WebViewCallback {
    /**
     * Built once in the static block and reused by every loadWebPage call to describe the
     * setWebViewClient call to JoinPointAspect.
     */
    private static JoinPoint.StaticPart clientJoinPoint = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String WEBVIEW_VO_KEY = "webview_vo";
    protected EcoWebChromeClient chromeClient;
    protected WebView webView;
    protected EcoWebViewClient webViewClient;
    PageStatistics pageStatistics;
    private LoadingView loadingView;
    /**
     * Set from getVO() in onCreate; loadWebPage and receivedWebTitle call getVO() again instead of
     * reading this field.
     */
    private T vo;

    public abstract T getVO();

    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("EcoBaseWebActivity.java", EcoBaseWebActivity.class);
        clientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 89);
    }

    @Override
    public int getLayoutId() {
        return R.layout.eco_base_web_activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8818, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            this.vo = getVO();
            this.pageStatistics = new PageStatistics(getApplicationContext());
            initView();
            initWebPagePage();
        }
    }

    public void initWebPagePage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8819, new Class[0], Void.TYPE).isSupported) {
            loadWebPage();
        }
    }

    @Override
    public void initTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8820, new Class[0], Void.TYPE).isSupported) {
            super.initTitleBar();
            if (getTitleBar() != null) {
                getTitleBar().setCustomTitleBar(-1);
            }
        }
    }

    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8821, new Class[0], Void.TYPE).isSupported) {
            this.webView = (WebView) findViewById(R.id.eco_webview);
            this.loadingView = (LoadingView) findViewById(R.id.loading_webview);
            // The loading view starts visible and is hidden later by onPageChange, onUrlLoading or
            // onError.
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setStatus(111101);
            WebSettings settings = this.webView.getSettings();
            // Mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached resources are used even when
            // expired, and the network is used only when nothing is cached.
            settings.setCacheMode(1);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
    }

    private void loadWebPage() {
        try {
            // Without a VO nothing is installed or loaded, and the loading view keeps showing.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8822, new Class[0], Void.TYPE).isSupported && getVO() != null) {
                // setTitle is empty in this class, so the custom title takes effect only in a
                // subclass that overrides it.
                setTitle(getVO().getCustomTitle());
                this.chromeClient = new EcoWebChromeClient(this);
                this.webView.setWebChromeClient(this.chromeClient);
                // Both clients are installed before loadUrl, so the first page load already
                // reports to this activity.
                this.webViewClient = getWebViewClient();
                WebView webView2 = this.webView;
                EcoWebViewClient webViewClient2 = this.webViewClient;
                // The join point pairs this activity with the target WebView and the client;
                // JoinPointAspect sees it before setWebViewClient runs.
                JoinPoint joinPoint = Factory.makeJP(clientJoinPoint, this, webView2, webViewClient2);
                JoinPointAspect.getInstance().beforeMethodCall(joinPoint);
                webView2.setWebViewClient(webViewClient2);
                this.webView.loadUrl(getVO().getUrl());
            }
        } catch (Throwable thrown) {
            // Any throwable from the steps above leaves this method exactly as it was thrown, not
            // wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the cached client if one exists; otherwise it creates and caches an EcoWebViewClient
     * bound to this activity. A subclass can override this to supply its own client, which
     * loadWebPage then stores in webViewClient.
     */
    public EcoWebViewClient getWebViewClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8823, new Class[0], EcoWebViewClient.class);
        if (result.isSupported) {
            return (EcoWebViewClient) result.result;
        } else if (this.webViewClient != null) {
            return this.webViewClient;
        } else {
            this.webViewClient = new EcoWebViewClient(this);
            return this.webViewClient;
        }
    }

    @Override
    public void onPageChange(String str) {
        // Here, in onUrlLoading and in onError, the loading view is hidden only when the network
        // is available. Offline, it stays as it is and the page keeps its loading state.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8824, new Class[]{String.class}, Void.TYPE).isSupported && NetworkUtils.isNetworkAvailable(this.context.getApplicationContext())) {
            ViewUtils.setVisible(this.loadingView, false);
        }
    }

    @Override
    public boolean onUrlLoading(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8825, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (NetworkUtils.isNetworkAvailable(this.context.getApplicationContext())) {
            ViewUtils.setVisible(this.loadingView, false);
        }
        return false;
    }

    @Override
    public void onError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8826, new Class[0], Void.TYPE).isSupported && NetworkUtils.isNetworkAvailable(this.context.getApplicationContext())) {
            ViewUtils.setVisible(this.loadingView, false);
        }
    }

    @Override
    public boolean receivedWebTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8827, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getVO() != null) {
            // Answers with the VO's isNoCustomTitle, and false when there is no VO.
            return getVO().isNoCustomTitle();
        }
        return false;
    }

    @Override
    public void setTitle(String str) {
    }

    public TextView getWebTitle() {
        return null;
    }

    public void closedWithRemovePathCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8828, new Class[0], Void.TYPE).isSupported) {
            // Drops the last path code before finishing; finish then also runs the
            // popPathCodeWithFinish hook.
            StatisticsManager.getInstance().removeLastPathCode();
            finish();
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
