/*
 * Shows one web page, taken as a URL and an optional title from the launching intent, with a back
 * button, a title bar and a loading overlay. prepareData reads the extras and setContentView binds
 * the view fields. initializeViews reads mUrl, so prepareData must run before it; it configures
 * the WebView, then either loads the URL or shows a no-network state with a retry. The web client
 * hides the overlay when a page finishes, or shows failure on error, and the chrome client fills
 * the title bar. The bound fields are released in onDestroy.
 */
package com.dalvatia;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasalia.R;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.concurrent.TimeUnit;

/**
 * 用于显示webview的activity
 */
public class WebProtocolActivity extends AbsAppCompatActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller pass a non-activity context; any exception from
     * starting is printed and swallowed, so the caller gets no failure signal.
     */
    public static void enterActivity(Context context, String mUrl, String title) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, WebProtocolActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", mUrl);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(com.calrovel.R.id.status_bar_fix)
    View mStatusBarFix;
    @BindView(R.id.mTopBarBack)
    ImageView mTopBarBack;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;

    /**
     * Handle returned by ButterKnife.bind; it is null until setContentView runs, hence the null
     * check in onDestroy.
     */
    private Unbinder unbinder;
    private String mUrl;
    private String mTopTitle;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web_protocol);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeViews() {
        setStatusBarFix(mStatusBarFix, com.syrora.R.color.color_FFF3F4F5, true);
        // A missing or empty URL makes the activity close.
        if (!EmptyCheckUtil.isNotEmpty(mUrl)) {
            finish();
        }
        // An intent title is shown at once; otherwise the chrome client fills the bar when the
        // page reports its own title.
        if (EmptyCheckUtil.isNotEmpty(mTopTitle)) {
            mTopBarText.setText(mTopTitle);
        }
        initWebView();
        mLoadingView.setRootViewFitsSystemWindows(false);
        // With no network the page is not requested; the loading view's button then calls
        // retryLoad, which is the only other path that loads mUrl.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mLoadingView.showNoNetwork();
            mLoadingView.setOnLoadingBtnClickListener(this::retryLoad);
        } else {
            mLoadingView.showLoading();
            mWebView.loadUrl(mUrl);
        }
        // throttleFirst drops taps within 500 ms of the first one, so a burst of taps calls finish
        // once per window.
        RxView.clicks(mTopBarBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::closeOnBackClick);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initWebView() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);//讲wap支持full view
            webSettings.setLoadWithOverviewMode(true);//同样是full view，上面的是Apps支持full view，这里是web
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //自定UA,其实是全UA，WebView默认UA+自定义部分
            webSettings.setUserAgentString(webSettings.getUserAgentString() + Session.getInstance().getUserAgent());
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            // The overlay is hidden only when a page finishes while the network is available;
            // otherwise the no-network state is shown again.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        super.onPageFinished(view, url);
                        if (null != mLoadingView) {
                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                mLoadingView.showNoNetwork();
                            } else {
                                mLoadingView.setGone();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This overload exists from API 23 on, and it can also fire for failed
                // subresources, not only for the main page.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (null != mLoadingView) {
                        mLoadingView.showLoadFailed();
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    try {
                        super.onReceivedTitle(view, title);
                        // A title passed in the intent always wins over the page's own title.
                        if (EmptyCheckUtil.isNotEmpty(mTopTitle)) {
                            mTopBarText.setText(mTopTitle);
                        } else if (EmptyCheckUtil.isNotEmpty(title)) {
                            // A title containing '/', '=' or '?' is treated as URL-like and
                            // hidden: 'example.com/a?b=1' leaves the bar empty, while 'Terms' is
                            // shown as is.
                            if (title.contains("/") || title.contains("=") || title.contains("?")) {
                                mTopBarText.setText("");
                            } else {
                                mTopBarText.setText(title);
                            }
                        } else {
                            mTopBarText.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareData() {
        mUrl = getIntent().getStringExtra("url");
        mTopTitle = getIntent().getStringExtra("title");
    }

    private void loadPageUrl() {
        mWebView.loadUrl(mUrl);
    }

    /**
     * Shows the loading state first, then loads mUrl 300 ms later through the loading view's
     * message queue.
     */
    private void retryLoad() {
        mLoadingView.showLoading();
        mLoadingView.postDelayed(this::loadPageUrl, 300);
    }

    /**
     * Takes the Void item that RxView.clicks emits, so it fits as the subscribe method reference.
     */
    private void closeOnBackClick(Void unused) {
        finish();
    }
}
