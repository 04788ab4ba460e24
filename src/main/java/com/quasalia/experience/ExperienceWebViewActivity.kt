/*
 * Full-screen activity that shows the page named by the "url" extra in a WebView, with a
 * JavaScript bridge exposed as AndroidApi and a LoadingView overlay. onCreate applies cutout and
 * status-bar styling, then initViews reads the url, configures the WebView, appends the status bar
 * height in dp as a query parameter and calls loadPage. The WebViewClient tracks main-frame
 * failures per load, so onPageFinished hides the overlay only after a successful page. The
 * overlay's retry button calls loadPage again. Back first walks WebView history, then needs two
 * presses within 2000 ms to finish and kill the process.
 */
package com.quasalia.experience

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.andview.refreshview.utils.DisplayUtil
import com.quasalia.R
import com.quasalia.experience.jsInterface.ExperienceJsInterface
import com.quasalia.utils.EventBusHelper2
import com.talvotix.utils.AppSettingUtil
import com.talvotix.utils.ToastUtil
import com.talvotix.utils.statusbar.StatusBarUtil
import com.talvotix.view.LoadingView
import com.talvotix.webclient.FhBaseJsInterface
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.NetworkUtils
import com.oblatia.sdk.core.StringUtils

class ExperienceWebViewActivity : Activity() {

    // Loading
    private var loadingView: LoadingView? = null

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var lastBackPressTime = 0L

    private var jsInterface: FhBaseJsInterface? = null

    // Web 开始
    private var url: String? = null

    private var webView: WebView? = null


    //顶部状态栏相关
    private var statusBarHeight = 0
    private var statusBarView: View? = null







    /**
     * Connectivity is checked before every load; when offline only the no-network view is shown
     * and the WebView is not touched.
     */
    private fun loadPage() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            loadingView?.showNoNetwork()
            return
        }
        loadingView?.showLoading(0)
        // initViews has already finished the activity when url is null, so the empty fallback only
        // satisfies the nullable type.
        webView?.loadUrl(url ?: "")
    }



    /**
     * Lays the content out under a transparent status bar with dark icons, because setFullScreenUi
     * is called with flag true.
     */
    private fun initStatusBar() {
        StatusBarUtil.transStatusBar(this)
        setFullScreenUi(this,true)
        StatusBarUtil.setStatusBarTranslucent(this, true)
    }

    private fun initStatusBarPadding() {
        statusBarView = findViewById(R.id.status_bar_fix);
        statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        statusBarView?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
        statusBarView?.visibility = 0
        statusBarView?.alpha = 0f
    }




    private fun initViews() {
        loadingView = findViewById<View>(R.id.loading_view) as LoadingView
        loadingView?.setRootViewFitsSystemWindows(false)
        loadingView?.setOnLoadingBtnClickListener {
            loadPage()
        }
        // Sets the initial overlay state before the url is read; loadPage sets it again before
        // loading.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            loadingView?.showNoNetwork()
        } else {
            loadingView?.showLoading(0)
        }

        url = getIntent().getStringExtra("url")
        if (StringUtils.isNull(url)) {
            // finish does not stop this method, so the return keeps the WebView setup from running
            // without a url.
            finish()
            return
        }
        webView = findViewById<View>(R.id.webview_native) as? WebView
        webView?.setHorizontalScrollBarEnabled(false)
        webView?.setVerticalScrollBarEnabled(false)
        configureWebView()
        url?.let {
            // Converts the status bar height from pixels to dp and truncates it. Example: 72 px at
            // density 3.0 gives 24, so "p" becomes "p?statusBarHeight=24" and "p?x=1" becomes
            // "p?x=1&statusBarHeight=24".
            val height = (DisplayUtil.getStatusBarHeight(this) / resources.displayMetrics.density).toInt()
            url = if (it.contains("?")) {
                it + "&statusBarHeight=" + height
            } else {
                it + "?statusBarHeight=" + height
            }
        }
        loadPage()
    }







    /**
     * 布局延伸到状态栏下，flag 为 true 时使用浅色状态栏样式（深色图标）
     */
    private fun setFullScreenUi(activity: Activity,flag: Boolean) {
        try {
            val decor = activity.window.decorView
            if (flag) {
                decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                // The false branch keeps layout stable in place of light status-bar icons.
                decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    @SuppressLint("JavascriptInterface")
    private fun configureWebView() {
        // Enables JavaScript, DOM storage and the database, and blocks mixed content on Lollipop
        // and later. File and content access are allowed, but pages loaded from file URLs cannot
        // reach other origins or files.
        try {
            val webSettings = webView?.getSettings()
            webSettings?.setJavaScriptEnabled(true) // 开启js
            webSettings?.setDomStorageEnabled(true) // 打开本地缓存
            webSettings?.setAppCacheEnabled(true)
            webSettings?.setDatabaseEnabled(true) // 数据库存储
            webSettings?.setUseWideViewPort(true) // 将页面宽度放大到正常比例显示
            webSettings?.setLoadWithOverviewMode(true) // 缩放至屏幕大小
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                webSettings?.setMediaPlaybackRequiresUserGesture(false) // 媒体播放无需用户手势
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                webSettings?.setPluginState(WebSettings.PluginState.ON)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings?.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            }
            webSettings?.setAllowUniversalAccessFromFileURLs(false)
            webSettings?.setAllowContentAccess(true)
            webSettings?.setAllowFileAccess(true)
            webSettings?.setAllowFileAccessFromFileURLs(false)
            webView?.setWebViewClient(object : WebViewClient() {
                // Reset at each page start and set only by main-frame errors. A subresource error
                // still shows the failure view, but onPageFinished then hides it because this flag
                // stays false.
                private var pageLoadFailed = false

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    pageLoadFailed = false
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (!pageLoadFailed) {
                        loadingView?.setGone()
                    }
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    if (request.isForMainFrame) {
                        pageLoadFailed = true
                    }
                    // Which failure view is shown depends on connectivity at the moment of the
                    // error.
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                        loadingView?.showNoNetwork()
                    } else {
                        loadingView?.showLoadFailed()
                    }
                }
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): kotlin.Boolean {
                    url?.let {
                        // URLs containing the "is_show_loading" marker bring the loading overlay
                        // back. The default return of false lets the WebView keep loading the URL
                        // itself.
                        if(it.contains("is_show_loading")) {
                            loadingView?.showLoading()
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }
            })
            webView?.setWebChromeClient(TitleChromeClient())
            // 调js界面
            jsInterface = ExperienceJsInterface(this)
            jsInterface?.loadWebView(webView)
            jsInterface?.let {
                webView?.addJavascriptInterface(it, "AndroidApi")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }







    /**
     * Example: a press at 0 ms shows the toast; a press at 1500 ms finishes the activity; a press
     * at 2500 ms instead shows the toast again and restarts the window.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            val currentTime = System.currentTimeMillis()
            if (lastBackPressTime == 0L || currentTime - lastBackPressTime >= 2000) {
                ToastUtil.getInstance(this).showShort("${AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip))}")
                lastBackPressTime = currentTime
            } else {
                finish()
                // Ends the whole app process, not only this activity.
                Process.killProcess(Process.myPid());
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The display cutout is set before super.onCreate on API 28 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarUtil.setDisplayCutout(this);
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fh_activity_webview)
        initStatusBar()
        initViews()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper2.unregister(this)
    }


    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. A null url makes
         * the activity finish at once, and launch failures are only printed.
         */
        fun start(context: Context, url: String?) {
            try {
                val intent = Intent()
                intent.setClass(context, ExperienceWebViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("url", url)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    class TitleChromeClient:WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }


}
