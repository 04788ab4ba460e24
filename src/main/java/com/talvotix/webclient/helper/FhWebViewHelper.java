/*
 * Hosts a web page inside an Activity. It finds its views in a supplied root layout, builds the
 * WebView inside the pull-to-refresh container, attaches the web and chrome clients and the
 * "AndroidApi" script bridge, and writes session cookies for the page link. Page scripts reach
 * back through the bridge: close and top-bar requests become Messages on a Handler, which either
 * finishes the Activity or changes the top bar. Callback names that scripts register (finish,
 * right button) are stored in fields for later calls. Call order: constructor, optionally
 * setFhWebTopBarHelper, then initWebView before any load, with back, onResume2Js and onDestroy
 * driven by the Activity.
 */
package com.talvotix.webclient.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.talvotix.R;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.CommonBrowserParams;
import com.talvotix.entity.CommonH5Entity;
import com.talvotix.protocol.IFhCommonBrowser;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebChromeClient;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.FhBaseJsInterface;
import com.talvotix.webclient.JsCallBackController;
import com.talvotix.webclient.LoadJSControl;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.ViewCloseListener;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.talvotix.webclient.view.WebReadTitleImp;
import com.talvotix.webclient.view.WebViewTitleImp;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Receives close and top-bar requests from the bridge as ViewCloseListener and
 * TopbarChangeCallback. As a Handler.Callback it turns a Message into a toast and a script call.
 */
public class FhWebViewHelper implements ViewCloseListener,
        TopbarChangeCallback, Handler.Callback {

    private Activity mActivity;
    private WebView mWebView;
    private FhWebTopBarHelper mTopBarHelper;
    private BaseWebViewClient mWebViewClient;
    private BaseWebChromeClient mWebChromeClient;
    private WebViewTitleImp webViewTitleImp;
    private com.talvotix.view.LoadingView mLoadingView;
    private LoadingView mJingqiLoadingView;
    private ProgressBar mProgressBar;
    private WebReadTitleImp webReadTitleImp;          // 阅读h5自定义标题
    /**
     * Pending "refresh previous page" request, set from outside. onResume2Js delivers it once,
     * after the first resume, and then resets it to null and 0.
     */
    public String needRefreshPrePageURL;
    public int needRefreshPrePage = 0;
    /**
     * Script function name registered with the right top-bar button. It is stored on the bridge
     * thread and read back through getRightBtnCallBack.
     */
    private String rightBtnCallBack;
    /**
     * Becomes true once a page-requested close has finished the Activity, so
     * activityFinishCallBack2Js then skips calling into the dying page.
     */
    private boolean isH5close = false;
    private XRefreshView xRefreshView;
    private FhBaseJsInterface jsInterface;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built this helper. It handles message 33 (close) and message 34 (top bar).
     */
    private Handler mJsInterfaceHandler;

    private TextView mTvTopBarTitle;
    private TextView mTvTopBarRightTextBtn;


    /**
     * Holds the script function name registered through the bridge's monitor callback, which
     * activityFinishCallBack2Js calls.
     */
    private String finishCallBack;//web页面 onfresh 监控
    /**
     * True until the first onResume2Js, so the refresh and visibility notices are skipped on the
     * initial show.
     */
    private boolean isFirstEnter = true;
    private Thread mCloseViewThread;
    /**
     * Last message sent to the handler. onDestroy uses its what code to drop pending messages of
     * that kind.
     */
    private Message mJsInterfaceMsg;
    private CommonBrowserParams mParams;

    /**
     * Views are looked up at once, but the WebView is only built later by initWebView. That method
     * needs the refresh view, so the root must contain it.
     */
    public FhWebViewHelper(Activity activity, View root, CommonBrowserParams params) {
        mActivity = activity;
        mParams = params;
        findViewById(root);
        initJsInterfaceHandler();
    }

    /**
     * Acts only while the Activity is not already finishing. The flag is set before finish() so
     * that later finish callbacks see it.
     */
    private void H5CloseActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            isH5close = true;
            mActivity.finish();
        }
    }

    private void scheduleH5Close() {
        H5CloseActivity();
    }

    /**
     * First adds the extra interfaces the protocol implementation provides. In the variant app it
     * also passes the refresh view, the entry type and the right buttons. The image-button
     * container is null unless setFhWebTopBarHelper ran before initWebView.
     */
    private void addExtraJavascriptInterface() {
        IFhCommonBrowser protocolBrowser = ProtocolInterpreter.getDefault().create(IFhCommonBrowser.class);
        protocolBrowser.addExtraJavascriptInterface(mWebView);
        if (AppUtils.isQuasaliaApp()){
            FrameLayout layout = null;
            if (mTopBarHelper != null){
                layout = mTopBarHelper.getFlTopBarRightImgBtn();
            }
            ProtocolInterpreter.getDefault().create(IFhCommonBrowser.class)
                    .addFhJavascriptInterface(mWebView, xRefreshView, mParams.enterType, layout, mTvTopBarRightTextBtn);
        }
    }

    private void setFinishCallBack(String callback) {
        finishCallBack = callback;
    }

    private void applyTopRightBtnStyle(String style) {
        initTopRightBtnStyle(style);
    }

    /**
     * A null root leaves every view field null.
     */
    private void findViewById(View root) {
        if (root == null) return;
        xRefreshView = (XRefreshView) root.findViewById(R.id.refresh_view);
        mProgressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        mLoadingView = (com.talvotix.view.LoadingView) root.findViewById(R.id.common_loading_view);
        mJingqiLoadingView = (LoadingView)root.findViewById(R.id.jingqi_common_loading_view);
        mTvTopBarTitle = (TextView) root.findViewById(R.id.tv_top_bar_title);
        mTvTopBarRightTextBtn = (TextView) root.findViewById(R.id.tv_top_bar_right_text_btn);
    }

    /**
     * The callback name is stored at once on the calling thread. The style is applied through
     * runOnUiThread because the bridge is not called on the UI thread and views may only change
     * there.
     */
    private void setTopRightButton(final String style, String callBack) {
        rightBtnCallBack = callBack;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyTopRightBtnStyle(style);
            }
        });
    }

    /**
     * Prefers the client supplied by the protocol implementation and falls back to the base client
     * when that returns null.
     */
    private BaseWebViewClient getWebViewClient() {
        IFhCommonBrowser protocolBrowser = ProtocolInterpreter.getDefault().create(IFhCommonBrowser.class);
        BaseWebViewClient baseWebViewClient = protocolBrowser.getCustomWebViewClient(mActivity, mLoadingView, mJingqiLoadingView);
        if(baseWebViewClient == null){
            baseWebViewClient = new BaseWebViewClient(mActivity, mLoadingView, mJingqiLoadingView);
        }
        return baseWebViewClient;
    }

    /**
     * closeType 1 closes at once. closeType 3 closes at once when timeOut is 0 or less, and
     * otherwise after timeOut milliseconds. For example, (3, 2000, cb) finishes the Activity about
     * 2 s later. Any other type does nothing.
     */
    private void handlerCloseView(int closeType, long timeOut, String callback) {
        try {
            if (closeType == 1) {
                H5CloseActivity();

            } else if (closeType == 3) {
                if (timeOut <= 0) {
                    H5CloseActivity();
                } else {
                    if (mJsInterfaceHandler != null) {
                        mJsInterfaceHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scheduleH5Close();
                            }
                        }, timeOut);
                    }

                }
            }
        }catch (Exception e){
            // On failure the named script function receives the Gson JSON of an entity with rt 0
            // and msg "fail". The call goes through a javascript: URL.
            if (EmptyCheckUtil.isNotEmpty(callback)) {
                CommonH5Entity entity = new CommonH5Entity();
                entity.setRt(0);
                entity.setMsg("fail");
                Gson gson = new Gson();
                String jsonStr = gson.toJson(entity);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + callback + "(" + jsonStr + ")");
                }
            }
        }
    }

    /**
     * The extra interfaces go in first, then the custom or default bridge under the name
     * "AndroidApi". Its listeners route close, top-bar, finish-monitor and right-button requests
     * back into this helper.
     */
    private void initJsInterFaceCallback() {
        addExtraJavascriptInterface();

        IFhCommonBrowser protocolBrowser = ProtocolInterpreter.getDefault().create(IFhCommonBrowser.class);
        jsInterface = protocolBrowser.getCustomFhBaseJsInterface(mActivity);
        if(jsInterface == null){
            jsInterface = new FhBaseJsInterface(mActivity);
        }
        jsInterface.loadWebView(mWebView);
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        jsInterface.setViewCloseListener(this);
        jsInterface.setTopbarCallback(this);
        jsInterface.setWebMonitorCallBack(callback -> setFinishCallBack(callback));
        jsInterface.setTopRightButtonListener((style, callbackName) -> setTopRightButton(style, callbackName));
    }

    private void initJsInterfaceHandler() {
        // Messages arrive from close() and changeTopbar(). Case 33 reads closeType from arg1, the
        // delay from the "timeOut" bundle entry (0 if absent) and the callback from obj. Case 34
        // reads the bar type from arg1. Its scroll position and callback name are only logged,
        // because changeTopbar fires the script callback itself.
        mJsInterfaceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                int wap = msg.what;
                switch (wap) {
                    // close page
                    case 33: {
                        int closeType = msg.arg1;
                        long timeOut = 0;
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            timeOut = bundle.getLong("timeOut", 0);
                        }
                        String callback = (String) msg.obj;
                        handlerCloseView(closeType, timeOut, callback);
                    }
                    break;

                    // change top bar
                    case 34: {
                        int type = msg.arg1;
                        String callbackName = (String) msg.obj;
                        LogUtil.d("BrowerActivity==setTopbar==scrollPos:" + msg.arg2 + ",topbarType:" + type + ",callback:" + callbackName);
                        if (mTopBarHelper != null) {
                            mTopBarHelper.handlerChangeTopBar(type);
                        }
                    }
                    break;
                }
            }
        };
    }

    /**
     * Reads a JSON style such as {"text":"Share","fontSize":14,"fontColor":"#333333"}. That
     * example shows the button, sets its text, sets the size to 14 sp and applies the color. An
     * empty or missing text hides the button. A missing fontSize gives 0 from optInt, which keeps
     * the current size. Malformed JSON is printed and otherwise ignored.
     */
    private void initTopRightBtnStyle(String style) {
        try {
            if (StringUtils.isEmpty(style)) {
                return;
            }
            JSONObject styleJson = new JSONObject(style);
            String text = styleJson.optString("text");
            int fontSize = styleJson.optInt("fontSize");
            String fontColor = styleJson.optString("fontColor");
            if (!StringUtils.isEmpty(text)) {
                mTvTopBarRightTextBtn.setVisibility(View.VISIBLE);
                mTvTopBarRightTextBtn.setText(text);
                if (fontSize > 0) {
                    mTvTopBarRightTextBtn.setTextSize(fontSize);
                }
                if (!StringUtils.isEmpty(fontColor)) {
                    setTopRightBtnTextColor(fontColor);
                }

            } else {
                mTvTopBarRightTextBtn.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Color.parseColor throws on an unrecognized color string. The catch below keeps the previous
     * color in that case.
     */
    private void setTopRightBtnTextColor(String color) {
        try {
            if (StringUtils.isEmpty(color)) {
                return;
            }
            mTvTopBarRightTextBtn.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Steps in order: create the WebView and fill the refresh container, attach the download
     * listener, then use the WebView returned by the settings utility. The chrome client gets the
     * alternate loading view only when params ask for it. The bridge is installed before the web
     * client, and the title handler links the client, the configured title and the title TextView.
     * Cookies are written last, for mParams.webLink.
     */
    public void initWebView() {

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new XWebView(mActivity);
        xRefreshView.addView(mWebView, lp);
        mWebView.setDownloadListener(new WebViewDownLoadListener(mActivity));
        mWebView = WebViewUtil.configWebViewSetting(mActivity, mWebView);
        mWebChromeClient = new BaseWebChromeClient(mActivity, mProgressBar, mParams.isUseJingqiLoadingView?mJingqiLoadingView:null, null);
        mWebView.setWebChromeClient(mWebChromeClient);
        initJsInterFaceCallback();
        mWebViewClient = getWebViewClient();
        mWebViewClient.setIsFinishSelf(mParams.isFinishSelf);
        mWebView.setWebViewClient(mWebViewClient);
        String model = Build.MODEL;
        // Switches to software rendering for two specific device models, and only on API 19.
        if(("OPPO R7".equals(model) || "OPPO R8007".equals(model)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
            if(mWebView != null){
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        webViewTitleImp = new WebViewTitleImp(mWebViewClient, mParams.webTitle, mTvTopBarTitle);
        mWebChromeClient.setIwebViewTitle(webViewTitleImp);

        setAppInfoCookies();    // 设置 cookie 全局同步
    }

    private void setAppInfoCookies() {
        // Both cookie values come from the controller's current access info and token at the
        // moment initWebView runs.
        ArrayList<String> cookies = new ArrayList<String>();
        cookies.add("xiyou_access_info=" + SyroRaController.getInstance().getAccessInfo());
        cookies.add("xiyou_access_token=" + SyroRaController.getInstance().getAccessToken());

        syncCookie(mParams.webLink, cookies);
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance is used on older APIs. Each
     * cookie string is set for targetUrl, followed by a domain and a path entry. API 21 and above
     * persist the changes with flush(); older versions use sync().
     */
    private void syncCookie(String targetUrl, ArrayList<String> cookies) {
        CookieSyncManager.createInstance(mActivity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (null != cookies && cookies.size() > 0) {
            for (String strCookie : cookies) {
                cookieManager.setCookie(targetUrl, strCookie);
            }
        }
        cookieManager.setCookie(targetUrl, "Domain=.webhost.example");
        cookieManager.setCookie(targetUrl, "Path=/");
        cookieManager.getCookie(targetUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * web页面 onfresh 监控
     */
    public boolean activityFinishCallBack2Js() {
        // Returns false when the page closed itself, the WebView is gone or no callback is
        // registered. Otherwise it calls the callback with rt 1 and returns true. Throwable is
        // also caught, so a failed call yields false instead of propagating.
        try {
            if (isH5close || mWebView == null || StringUtils.isEmpty(finishCallBack)) {
                return false;
            }

            CommonH5Entity entity = new CommonH5Entity();
            entity.setRt(1);
            entity.setMsg("成功");
            Gson gson = new Gson();
            String jsonStr = gson.toJson(entity);

            mWebView.loadUrl("javascript:" + finishCallBack + "(" + jsonStr + ")");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Returns this so it can be chained after the constructor. Set it before initWebView so the
     * bridge receives the right image-button container.
     */
    public FhWebViewHelper setFhWebTopBarHelper(FhWebTopBarHelper topBarHelper) {
        mTopBarHelper = topBarHelper;
        return this;
    }

    /**
     * When the page has history, this goes back one step, clears the cache, shows the top bar's
     * close button, hides the keyboard and returns true. It returns false when there is no history
     * or on any error, leaving the default back handling to the caller.
     */
    public boolean back() {
        try {
            if (null != mWebView && mWebView.canGoBack()) {
                mWebView.goBack();
                mWebView.clearCache(true);
                mWebView.destroyDrawingCache();
                if (mTopBarHelper != null) {
                    mTopBarHelper.setTopBarCloseVisibility(true);
                }
                SoftInputUtils.closeSoftInput(mActivity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void changeTopbar(int scrollPos, int topbarType, String callbackName) {


        // Ignored once the Activity is finishing. The visual change goes to the handler as message
        // 34. The script callback is fired directly with the title bar height, which is 0 when no
        // top-bar helper is set.
        if (mJsInterfaceHandler == null || mActivity.isFinishing()) {
            return;
        }

        try {
            mJsInterfaceMsg = mJsInterfaceHandler.obtainMessage();
            if (mJsInterfaceMsg == null) {
                return;
            }
            mJsInterfaceMsg.what = 34;
            mJsInterfaceMsg.arg2 = scrollPos;
            mJsInterfaceMsg.arg1 = topbarType;
            mJsInterfaceMsg.obj = callbackName;
            mJsInterfaceHandler.sendMessage(mJsInterfaceMsg);

            int height = 0;
            if (mTopBarHelper != null) {
                height = mTopBarHelper.getTitleBarHeight();
            }
            JsCallBackController.getInstance().setTopBarCallBack(
                    callbackName, mWebView, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close(final int closeType, final long timeOut,
                      final String aboutBlankCallback) {

        LogUtil.d("FhWebViewHelperclose closeType:" + closeType + ",timeOut:" + timeOut + ",callback:" + aboutBlankCallback);
        // A previous close thread still alive is interrupted and dropped before the new one
        // starts.
        if (mCloseViewThread != null) {
            if (mCloseViewThread.isAlive()) {
                mCloseViewThread.interrupt();
            }
            mCloseViewThread = null;
        }
        // The worker thread only builds message 33 and sends it. The close itself then runs in
        // handlerCloseView on the handler's Looper thread.
        mCloseViewThread = new Thread() {
            @Override
            public void run() {
                super.run();

                if (mJsInterfaceHandler == null || mActivity.isFinishing()) {
                    return;
                }

                mJsInterfaceMsg = Message.obtain();
                if (mJsInterfaceMsg == null) {
                    return;
                }
                mJsInterfaceMsg.what = 33;
                mJsInterfaceMsg.arg1 = closeType;
                Bundle bundle = new Bundle();
                bundle.putLong("timeOut", timeOut);
                mJsInterfaceMsg.setData(bundle);
                mJsInterfaceMsg.obj = aboutBlankCallback;
                mJsInterfaceHandler.sendMessage(mJsInterfaceMsg);
            }
        };
        mCloseViewThread.start();
    }

    public String getRightBtnCallBack() {
        return rightBtnCallBack;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean handleMessage(Message message) {
        String msg = (String) message.obj;
        int arg1 = message.arg1;
        if (EmptyCheckUtil.isNotEmpty(msg)) {
            ToastUtil.getInstance(AppContextHolder.getApplication()).showShort(msg);
        }
        Bundle data = message.getData();
        String callbackName = null;
        if (data != null) {
            callbackName = data.getString("js_callback_func_name");
        }
        LoadJSControl.loadJsMethod(mWebView, arg1, callbackName);
        return false;
    }

    /**
     * Forwards results so the chrome client can complete requests it started. Nothing happens
     * before initWebView.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (null != mWebChromeClient) {
            mWebChromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Later resumes deliver a pending refresh request once, then clear it. For example, with
     * needRefreshPrePage set to 2 while away, the next resume calls needRefreshPrePage(2, url) and
     * resets the value to 0. The reload notice sends 1 for statistics and 0 otherwise, and is
     * skipped when isUaNoDeviceInfo is set.
     */
    public void onResume2Js(boolean isStatistics) {
        if (!isFirstEnter && needRefreshPrePage > 0) {
            jsInterface.needRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }

        if (!isFirstEnter) {
            LoadJSControl.setUserVisibleHint(mWebView);
        }

        if (isStatistics) {
            if (!mParams.isUaNoDeviceInfo) {
                LoadJSControl.loadReleadMessage(mWebView, 1);
            }

        } else {
            if (!mParams.isUaNoDeviceInfo) {
                LoadJSControl.loadReleadMessage(mWebView, 0);
            }
        }
        isFirstEnter = false;
    }

    /**
     * Teardown order: hide the keyboard, stop script loading in the web client, close the chrome
     * client, pause, detach both clients, disable JavaScript, remove the WebView from its parent,
     * then destroy it. After that the close thread is interrupted and pending messages with the
     * last sent what code are removed. Throwable is caught so the Activity's destroy continues.
     */
    public void onDestroy() {
        try{
            if(mWebView != null){
                SoftInputUtils.closeSoftInput(mActivity, mWebView);
            }
            if (mWebViewClient != null){
                mWebViewClient.stopJsLoad();
                mWebViewClient = null;
            }
            mWebChromeClient.closeWebClient();

            if (mWebView != null) {
                mWebView.onPause();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.removeAllViews();
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }


            if (mCloseViewThread != null) {
                if (mCloseViewThread.isAlive()) {
                    mCloseViewThread.interrupt();
                }
                mCloseViewThread = null;
            }

            if (mJsInterfaceHandler != null && mJsInterfaceMsg != null) {
                mJsInterfaceHandler.removeMessages(mJsInterfaceMsg.what);
            }
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * With the alternate loading view enabled and present, a missing network only shows an offline
     * status and nothing is loaded; with a network it shows a loading status and loads. Otherwise
     * that view is hidden and the URL is loaded directly. Both loads go through LoadUrlManager
     * with the application context.
     */
    public void loadUrl(String url) {
        try {
            if(mParams.isUseJingqiLoadingView && mJingqiLoadingView != null){
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())){
                    mJingqiLoadingView.setStatus(30300001);
                    mJingqiLoadingView.setVisibility(View.VISIBLE);
                }else{
                    mJingqiLoadingView.setStatus(111101);
                    mJingqiLoadingView.setVisibility(View.VISIBLE);
                    LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrl(mWebView, mLoadingView, url);
                }
            }else{
                if(mJingqiLoadingView!=null){
                    mJingqiLoadingView.hide();
                }
                LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrl(mWebView, mLoadingView, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the URL to LoadUrlManager's token-adding load. The alternate loading view and the
     * network check are left untouched.
     */
    public void loadUrlWithToken(String url) {
        LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrlWithToken(mWebView, mLoadingView, url);
    }

    /**
     * Both strings must be non-empty. For example, "onPay" with {"rt":1} runs
     * javascript:onPay({"rt":1}) in the page.
     */
    public void loadJsCallBack(String jsCallBack, String jsonStr) {
        try {
            if (mWebView != null && !StringUtils.isEmpty(jsCallBack) && !StringUtils.isEmpty(jsonStr)) {
                mWebView.loadUrl("javascript:" + jsCallBack + "(" + jsonStr + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current page. It does nothing before initWebView or after onDestroy, since the
     * WebView is null then.
     */
    public void refresh() {
        if (null != mWebView) {
            mWebView.reload();
        }
    }
}
