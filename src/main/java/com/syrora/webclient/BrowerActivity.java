/*
 * Hosts a web page in a WebView and links its page events, back navigation and close requests from
 * page scripts to this activity. Page scripts reach it through the JS interface: close requests
 * and top bar changes become handler messages 33 and 34, which are handled on the main thread.
 * Finish and top-right callbacks are stored as function names and later run through javascript:
 * URLs. Unless forceFinish is set, a stored finish callback is called instead of closing, and a
 * share interceptor registered during view setup is removed in onDestroy.
 */
package com.syrora.webclient;

import android.annotation.SuppressLint;
import org.aspectj.lang.JoinPoint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.talvotix.entity.CommonH5Entity;
import com.talvotix.event.FhWebLoadingEvent;
import com.talvotix.utils.Session;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.FhBaseJsInterface;
import com.talvotix.webclient.JsCallBackController;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.ViewCloseListener;
import com.syrora.R;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareInterceptor;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareResult;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BrowerActivity extends BaseBrowerActivity implements ViewCloseListener, TopbarChangeCallback {
    private Session session;
    /**
     * Worker started by close(); any earlier one is interrupted and dropped before a new one is
     * made, and onDestroy does the same.
     */
    private Thread closeThread;
    /**
     * Last message built by close() or changeTopbar(); onDestroy uses its what code to remove
     * queued messages of that kind.
     */
    private Message pendingMessage;
    String logTag = "BrowerActivity==>";
    private ArrayList<String> applinkWhiteList;
    private int openTbType;
    private String finishCallback;
    private String topRightCallback;
    /**
     * When true, onPageFinished may replace the fixed search-result title with the page's own
     * title; shouldOverrideUrlLoading sets it false for the matched URLs and back() sets it true
     * again.
     */
    private boolean searchTitleMode = true;
    private boolean pageFinished = false;
    /**
     * Set by back() once a history step is taken, so onPageStarted can finish the activity on a
     * matching URL reached afterwards.
     */
    private boolean backNavigated = false;
    /**
     * Lets finish() skip the page's finish callback; only closeActivity sets it, so script-driven
     * closes really end the activity.
     */
    private boolean forceFinish = false;
    /**
     * Time of the first back press on the home page, in epoch milliseconds; 0 means no press yet.
     */
    private long lastBackPressTime = 0L;

    /** The destroy body that the destroy aspect's closure runs. */
    static void releaseOnDestroy(BrowerActivity activity, JoinPoint joinPoint) {
        activity.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeThread != null) {
            if (closeThread.isAlive()) {
                closeThread.interrupt();
            }
            closeThread = null;
        }
        // Only messages with the what code of the latest pendingMessage are removed, either 33 or
        // 34, whichever was built last.
        if (handler != null && pendingMessage != null) {
            handler.removeMessages(pendingMessage.what);
        }
        // Unregisters the interceptor added in initializeViews so the manager stops calling back
        // into this destroyed activity.
        if (shareInterceptor != null) {
            ShareInterceptorManager.removeInterceptor(shareInterceptor);
        }
    }

    private void closeActivity() {
        // Skipped when already finishing, so a second close request does not call finish again.
        if (!isFinishing()) {
            forceFinish = true;
            finish();
        }
    }

    public class CloseSelfReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The web_isshowback extra marks this page as the app's home, where back needs a double
        // press to exit.
        boolean isHome = getIntent().getBooleanExtra("web_isshowback", false);
        if (isHome) {
            long secondTime = System.currentTimeMillis();
            // Example: first press at 10000 ms stores the time and shows the toast; a second at
            // 11500 (gap 1500 < 2000) finishes and kills the process, while one at 12500 shows the
            // toast again and restarts the window.
            if (lastBackPressTime != 0 && secondTime - lastBackPressTime < 2000) {
                finish();
                Process.killProcess(Process.myPid());
            } else {
                ToastUtil.getInstance(this).showShort("再按一次退出" + getResources().getString(R.string.fh_main_app_name));
                lastBackPressTime = secondTime;
            }
        } else {
            back();
        }
    }



    private class BrowerWebViewClient extends BaseWebViewClient {

        public BrowerWebViewClient(Activity activity) {
            super(activity, null, mLoadingView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageFinished is set only while webView exists, after the base client has handled the
            // event.
            super.onPageFinished(view, url);
            if (webView != null) {
                pageFinished = true;
            }

            if (searchTitleMode) {
                String title = mTopBarText.getText().toString();
                // The title is rewritten only when the top bar shows the fixed search-result title
                // or text contained in the second literal.
                if ("搜索结果-淘宝网".equals(title) || "淘宝返还".contains(title)) {
                    String pageTitle = view.getTitle();
                    if (EmptyCheckUtil.isNotEmpty(pageTitle)) {
                        // Page titles that look like URLs or query strings (http, /, =, ?) clear
                        // the bar rather than show raw addresses.
                        if (pageTitle.contains("http") || pageTitle.contains("/") || pageTitle.contains("=") || pageTitle.contains("?") ) {
                            mTopBarText.setText("");
                        } else {
                            mTopBarText.setText(view.getTitle() + "");
                        }
                    }
                }
            }
            hideLoadingView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // After a back step, reaching a URL containing this path closes the screen; finish()
            // still goes through the page's finish callback when one is stored.
            if (EmptyCheckUtil.isNotEmpty(url) && url.contains("shopapp/tdjconver")
                    && backNavigated) {
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The temporary title is cleared on each navigation and set again only for the two
            // matched URL kinds below.
            setTmpTitle("");
            if (EmptyCheckUtil.isNotEmpty(url)) {
                // URLs containing "shopapp" only change the title on the loading path; other URLs
                // are checked for the second host and otherwise have a URL-like title cleared,
                // with no http check in that branch.
                if (url.contains("shopapp")) {
                    if (url.contains("/home/loading")) {
                        mTopBarText.setVisibility(View.VISIBLE);
                        mTopBarText.setText("搜索结果-淘宝网");
                        searchTitleMode = false;
                        setTmpTitle("搜索结果-淘宝网");
                    }
                } else {
                    if (url.contains("ai.m.taobao")) {
                        searchTitleMode = false;
                        mTopBarText.setVisibility(View.VISIBLE);
                        mTopBarText.setText("搜索结果-淘宝网");
                        setTmpTitle("搜索结果-淘宝网");
                    } else {
                        String title = view.getTitle();
                        if (EmptyCheckUtil.isNotEmpty(title)) {
                            if (title.contains("/") || title.contains("=") || title.contains("?")) {
                                mTopBarText.setText("");
                            }
                        }
                    }
                }
            }
            // Title handling never blocks navigation; the decision to override is always left to
            // the base client.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    @Override
    public void back() {
        // With history, back steps within the page instead of closing; the cache is cleared, the
        // close button is shown so the user can still leave, and the soft keyboard is closed.
        if (webView != null && webView.canGoBack()) {
            searchTitleMode = true;
            webView.goBack();
            backNavigated = true;
            webView.clearCache(true);
            webView.destroyDrawingCache();
            mTopBarClose.setVisibility(View.VISIBLE);
            SoftInputUtils.closeSoftInput(this);
        } else {
            finish();
        }
    }

    @Override
    public void close(int closeType, long timeOut, String resultCallback) {
        LogUtil.debug(logTag + "close closeType:" + closeType + ",timeOut:" + timeOut + ",callback:"
                + resultCallback);
        if (closeThread != null) {
            if (closeThread.isAlive()) {
                closeThread.interrupt();
            }
            closeThread = null;
        }
        closeThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Nothing is posted once the activity is finishing, so a late close request
                // becomes a no-op.
                if (handler != null && !isFinishing()) {
                    pendingMessage = Message.obtain();
                    if (pendingMessage != null) {
                        pendingMessage.what = 33;
                        pendingMessage.arg1 = closeType;
                        Bundle bundle = new Bundle();
                        bundle.putLong("timeOut", timeOut);
                        pendingMessage.setData(bundle);
                        pendingMessage.obj = resultCallback;
                        handler.sendMessage(pendingMessage);
                    }
                }
            }
        };
        closeThread.start();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void finish() {
        // A forced finish closes at once; otherwise a stored page callback is called with rt 1,
        // and the activity stays open until the page or a close request ends it.
        if (forceFinish) {
            super.finish();
        } else {
            //有H5关闭回调时先回调H5，否则直接关闭
            try {
                if (webView != null && EmptyCheckUtil.isNotEmpty(finishCallback)) {
                    CommonH5Entity commonH5Entity = new CommonH5Entity();
                    commonH5Entity.setRt(1);
                    commonH5Entity.setMsg("成功");
                    String value = new Gson().toJson(commonH5Entity);
                    webView.loadUrl("javascript:" + finishCallback + "(" + value + ")");
                } else {
                    super.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.finish();
            }
        }
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        initWebView();
        setupJsInterface(jsInterface);
        switchTopbar(getTopbarType(webLink));
        registerShareInterceptor();
        initListener();
    }

    private void initListener() {
        mTopRightBtn.setOnClickListener(v -> onTopRightClick(v));
    }


    Activity shareActivity;
    /**
     * Interceptor shared with the share manager; beforeExecute records the share activity and both
     * hooks return null.
     */
    ShareInterceptor shareInterceptor = new ShareInterceptor() {
        @Override
        public void showShare(Activity activity, BaseShareInfo baseShareInfo) {

        }

        @Override
        public BaseShareInfo beforeExecute(Activity activity, ShareType shareType, BaseShareInfo baseShareInfo) {
            shareActivity = activity;
            return null;
        }

        @Override
        public BaseShareInfo afterExecute(ShareType shareType, BaseShareInfo baseShareInfo, ShareResult shareResult) {
            onShareAfterExecute(shareType, baseShareInfo, shareResult);
            return null;
        }
    };

    /**
     * 注册分享拦截器
     */
    private void registerShareInterceptor() {
        ShareInterceptorManager.addInterceptor(shareInterceptor);
    }

    /**
     * Finishes the given activity only if its simple class name is TranscultShareActivity, and
     * then unless it is both finishing and destroyed; exceptions are logged and ignored.
     */
    private void finishTranscultShareActivity(Activity oldActivity) {
        try {
            if ("TranscultShareActivity".equals(oldActivity.getClass().getSimpleName())) {
                if (!oldActivity.isFinishing() || !oldActivity.isDestroyed()) {
                    oldActivity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享完成之后的处理
     */
    private void onShareAfterExecute(ShareType shareType, BaseShareInfo baseShareInfo, ShareResult shareResult) {
        try {
            LogUtils.m(logTag, "addShareInterceptor==>afterExecute shareType:" + shareType.getShareType());
            if (shareResult != null) {
                LogUtils.m(logTag, "addShareInterceptor==>afterExecute shareResult:" + shareResult.toString());
            }
            // After a type 2 share, both the page tracker's current activity and the one recorded
            // in beforeExecute are checked and finished when they are the share screen.
            if (shareType != null && shareType.getShareType() == 2) {
                Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                if (activity != null) {
                    finishTranscultShareActivity(activity);
                }
                if (shareActivity != null) {
                    finishTranscultShareActivity(shareActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeTopbar(int scrollPos, int topbarType, String resultCallback) {
        // Like close(), a top bar change is queued as message 34 for the handler; the JS callback
        // controller is given the callback and the current top bar height at once.
        if (handler != null && !isFinishing()) {
            try {
                pendingMessage = handler.obtainMessage();
                if (pendingMessage != null) {
                    pendingMessage.what = 34;
                    pendingMessage.arg2 = scrollPos;
                    pendingMessage.arg1 = topbarType;
                    pendingMessage.obj = resultCallback;
                    handler.sendMessage(pendingMessage);
                    JsCallBackController.getInstance().setTopBarCallBack(resultCallback, webView,
                            mRlTopBar.getHeight());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyTopbarType(int topbarType) {
        // Repeated requests for the current type do nothing, so switchTopbar runs only on a real
        // change.
        if (topbarType != this.topbarType) {
            this.topbarType = topbarType;
            switchTopbar(topbarType);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 33:
                        Bundle bundle = msg.getData();
                        // A missing bundle gives a timeout of 0, which for close type 3 means an
                        // immediate close.
                        long timeOut = 0;
                        if (bundle != null) {
                            timeOut = bundle.getLong("timeOut", 0);
                        }
                        handleCloseCallback(msg.arg1, timeOut, (String) msg.obj);
                        break;
                    case 34:
                        int scrollPos = msg.arg2;
                        int topbarType = msg.arg1;
                        String callback = (String) msg.obj;

                        LogUtil.debug("BrowerActivity==setTopbar==scrollPos:" + scrollPos + ",topbarType:" +
                                topbarType + ",callback:" + callback);
                        applyTopbarType(topbarType);
                        break;
                }
            }
        }
    };

    private void handleCloseCallback(int closeType, long timeOut, String callback) {
        try {
            // Type 1 closes at once; type 3 closes after timeOut ms (for example 1500 closes 1.5 s
            // later through onDelayedClose, and 0 or less closes now); other types do nothing.
            if (closeType == 1) {
                closeActivity();
            } else if (closeType == 3) {
                if (timeOut <= 0) {
                    closeActivity();
                } else {
                    if (handler != null) {
                        handler.postDelayed(() -> onDelayedClose(), timeOut);
                    }
                }
            }
        } catch (Exception e) {
            // Only when closing throws is the page told, by calling its callback with rt 0 and msg
            // "fail".
            if (EmptyCheckUtil.isNotEmpty(callback)) {
                CommonH5Entity commonH5Entity = new CommonH5Entity();
                commonH5Entity.setRt(0);
                commonH5Entity.setMsg("fail");
                String res = new Gson().toJson(commonH5Entity);
                if (webView != null) {
                    webView.loadUrl("javascript:" + callback + "(" + res + ")");
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupJsInterface(FhBaseJsInterface fbji) {
        // A null interface is created here, exposed to page scripts as AndroidApi and bound to
        // webView; a non-null one is only given listeners in the lines below.
        if (fbji == null) {
            fbji = new FhBaseJsInterface(this);
            if (webView != null) {
                webView.addJavascriptInterface(fbji, "AndroidApi");
                fbji.loadWebView(webView);
            }
        }
        fbji.setViewCloseListener(this);
        fbji.setTopbarCallback(this);
        // The monitor callback stores the page's finish callback name, which finish() later calls
        // instead of closing.
        fbji.setWebMonitorCallBack(url -> setFinishCallback(url));
        fbji.setTopRightButtonListener((style, callback) -> onTopRightButtonSet(style, callback));
    }

    private void onDelayedClose() {
        closeActivity();
    }


    private void setFinishCallback(String finishCallback) {
        this.finishCallback = finishCallback;
    }

    private void onTopRightButtonSet(String style, String callback) {
        topRightCallback = callback;
        // The style is applied on the UI thread, since JS interface calls may arrive on another
        // thread.
        runOnUiThread(() -> applyTopRightStyle(style));
    }

    private void applyTopRightStyle(String style) {
        initTopRightBtnStyle(style);
    }


    private void onTopRightClick(View v) {
        // Clicks are ignored until a page has set a callback through the JS interface.
        if (EmptyCheckUtil.isNotEmpty(topRightCallback)) {
            JsCallBackController.getInstance().commonCallBack(webView, topRightCallback, true);
        }
    }


    @Override
    protected void prepareData() {
        // Set before the base preparation runs, so it is already true while that runs.
        topbarTypeEnabled = true;
        super.prepareData();
        session = Session.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the intent has no open_tb_type extra.
            openTbType = intent.getIntExtra("open_tb_type", 0);
            LogUtil.debug("BrowerActivity==>openTbType:" + openTbType);
        }
        getAppWhiteList();
    }

    private void getAppWhiteList() {
        try {
            String appWhiteStr = session.getApplinkWhiteArry();
            // The list is replaced on each call, and an empty or missing session string leaves it
            // empty.
            applinkWhiteList = new ArrayList<String>();
            if (EmptyCheckUtil.isNotEmpty(appWhiteStr)) {
                // Example: "a,b" gives [a, b]; String.split drops trailing empty parts, so "a,b,"
                // gives the same two entries.
                String[] values = appWhiteStr.split(",");
                if (values != null && values.length > 0) {
                    for (int index = 0; index < values.length; index++) {
                        String value = values[index];
                        applinkWhiteList.add(value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initializeData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhWebLoadingEvent fhWebLoadingEvent) {
        try {
            LogUtils.s(logTag, "onEventMainThread: event = " + fhWebLoadingEvent.isShowLoading());
            if (this.mJingqiLoadingView == null) {
                return;
            }

            if (fhWebLoadingEvent.isShowLoading()) {
                this.mJingqiLoadingView.setStatus(111101);
            } else {
                this.mJingqiLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initTopRightBtnStyle(String style) {
        try {
            if (EmptyCheckUtil.isNotEmpty(style)) {
                // Expects JSON such as {"text":"Save","fontSize":14,"fontColor":"#FF0000"};
                // missing keys give "" or 0 through optString and optInt.
                JSONObject object = new JSONObject(style);
                String text = object.optString("text");
                int fontSize = object.optInt("fontSize");
                String fontColor = object.optString("fontColor");
                // Without text the button is hidden; a fontSize of 0 or less and an empty colour
                // leave the current size and colour.
                if (EmptyCheckUtil.isNotEmpty(text)) {
                    mTopRightBtn.setVisibility(View.VISIBLE);
                    mTopRightBtn.setText(text);
                    if (fontSize > 0) {
                        mTopRightBtn.setTextSize(fontSize);
                    }
                    if (EmptyCheckUtil.isNotEmpty(fontColor)) {
                        setTopRightBtnTextColor(fontColor);
                    }
                } else {
                    mTopRightBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        // The client gets the route and close-on-finish flag before it is attached, and the URL is
        // loaded only when webLink is non-empty.
        webViewClient = new BrowerWebViewClient(this);
        webViewClient.setGaRoute(gaRoute);
        webViewClient.setIsFinishSelf(closeOnFinish);
        webView.setWebViewClient(webViewClient);
        if (EmptyCheckUtil.isNotEmpty(webLink)) {
            loadUrl(webLink);
        }
    }

    private void setTopRightBtnTextColor(String fontColor) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(fontColor)) {
                return;
            }
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws on
            // anything else; that error is caught and only logged.
            mTopRightBtn.setTextColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
