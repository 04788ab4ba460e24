/*
 * Shows one URL in a plain WebView inside a titled activity. enterActivity puts the URL into the
 * intent. onCreate reads it, appends version, platform, app id, channel and cached app-info
 * parameters when they are absent, and configures the WebView. It then either loads the page or,
 * when offline, shows the loading view in an error state that retries on click. The WebView client
 * switches between the loading view and the page as loads finish or the main frame fails, and the
 * chrome client copies the page title into the title bar.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppIds;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.util.AppInfoUtils;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 此类为本地webview，不需要JS桥相关接口
 *
 */
public class WebViewNativeActivity extends VelmefenActivity {
    private WebView mWebView;
    private String mUrl;
    private LoadingView loadingView;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity; any failure
     * to start is caught and only printed.
     */
    public static void enterActivity(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, WebViewNativeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview_native);

        // fixUrl reads and rewrites the mUrl field itself rather than its argument, so the field
        // must be set first; the argument is returned only when it is empty or an exception
        // occurs.
        mUrl = getIntent().getStringExtra("url");

        mUrl = fixUrl(mUrl);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setBackgroundColor(getResources().getColor(R.color.white_an));
        loadingView.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webview_native);

        // Title starts blank and is filled later by onReceivedTitle.
        if (getTitleBar() != null) getTitleBar().setTitle("");

        // Configured before the empty-URL check, so the WebView is set up even when the activity
        // finishes at once.
        initWebView();

        if (StringUtils.isNull(mUrl)) {
            finish();
            return;
        }
        // When offline, the error view waits for a tap to retry; the page does not reload by
        // itself when the network returns.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            loadingView.setStatus(30300001);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If onMethodEnter returns true, onIntercept is called and the retry is
                    // skipped; otherwise the retry runs and onMethodExit is reported.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.webview.WebViewNativeActivity$1", this,
                            "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.framework.ui.webview.WebViewNativeActivity$1", this,
                                "onClick", new Object[]{v}, "V");
                        return;
                    }
                    try {
                        loadingView.setStatus(111101);
                        mWebView.loadUrl(mUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.WebViewNativeActivity$1", this,
                            "onClick", new Object[]{v}, "V");
                }
            });
        } else {
            loadingView.setStatus(111101);
            mWebView.loadUrl(mUrl);
        }
    }

    private String fixUrl(String url) {
        try {
            String versionName = PackageUtil.getVersionName(AppContextHolder.getContext());
            String v = AppInfoUtils.toThreeSegmentVersion(versionName);
            if (!StringUtils.isNull(mUrl)) {
                if (mUrl.contains("?")) {
                    if (!mUrl.contains("v=")) {
                        mUrl = mUrl + "&v=" + v;
                    }
                    if (AppInfoUtils.isFourPartVersion(versionName)) {
                        if (!mUrl.contains("v1=")) {
                            mUrl = mUrl + "&v1=" + versionName;
                        }
                    }
                } else {
                    if (!mUrl.contains("v=")) {
                        mUrl = mUrl + "?v=" + v;
                    }
                    if (AppInfoUtils.isFourPartVersion(versionName)) {
                        if (!mUrl.contains("v1=")) {
                            mUrl = mUrl + (mUrl.contains("?") ? "&v1=" : "?v1=") + versionName;
                        }
                    }
                }
                // Reached only for a non-empty URL; the remaining parameters are appended by
                // fixUrl2.
                return fixUrl2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Each key is appended with "&" only when its "key=" text is absent; myappinfo is added only
     * when the cache is non-empty.
     */
    private String fixUrl2() {
        if (!mUrl.contains("platform=")) {
            mUrl = mUrl + "&platform=android";
        }
        if (!mUrl.contains("app_id=")) {
            mUrl = mUrl + "&app_id=" + AppIds.getAppId2();
        }
        if (!mUrl.contains("myclient=")) {
            mUrl = mUrl + "&myclient=" + ChannelUtil.getChannel(AppContextHolder.getContext());
        }
        if (!StringUtils.isNull(AppInfoUtils.getAppInfoCache())) {
            if (!mUrl.contains("myappinfo=")) {
                mUrl = mUrl + "&myappinfo=" + AppInfoUtils.getAppInfoCache();
            }
        }
        return mUrl;
    }

    private void initWebView() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            int sdkVersion = Build.VERSION.SDK_INT;
            // From API 17, media may autoplay without a user gesture.
            if (sdkVersion > 16) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            // 游览器兼容
            if (sdkVersion >= 8) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            }
            // From Lollipop, HTTP content inside HTTPS pages is blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // file: and content: URLs can be loaded, but scripts in file URLs cannot read other
            // files or other origins.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        loadingView.setStatus(30300001);
                        loadingView.setVisibility(View.VISIBLE);
                        return;
                    }
                    loadingView.hide();
                }
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(webView, request, error);
                    if (loadingView != null && request != null && request.isForMainFrame()) {
                        loadingView.setStatus(30300001);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (!StringUtils.isNull(title) && !title.contains("http") && !title
                            .contains("htm")) {
                        if (getTitleBar() != null) getTitleBar().setTitle(title);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
