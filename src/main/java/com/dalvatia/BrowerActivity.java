/*
 * Hosts a web page in a WebView, optionally with a bottom product bar or popup built from a
 * BottomTip passed in the launching intent, and steers navigation through a custom WebViewClient
 * that intercepts app-specific URLs. initializeData reads open_tb_type and the scheme whitelist.
 * initializeViews then installs MyWebViewClient, builds the bottom tip, asks for an encrypted
 * unid, loads the link (or leaves the load to the unid response) and wires the JS-bridge
 * listeners. Bridge requests to close views or switch the top bar reach the main thread as
 * closeViewHandler messages 33 and 34. finish() can hand control to a page-registered close
 * callback instead of closing, and openTbType decides which loadUrl overload every load path uses.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.callback.BottomTipAnimCallBack;
import com.quasalia.callback.FavoriteStatusCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.controllers.PrivacyStateController;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.CommonH5Entity;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.entity.H5SearchEntity;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.BottomTipNewUtil;
import com.quasalia.utils.BottomTipTypeUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.FavoriteUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.event.FhWebLoadingEvent;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.FhBaseJsInterface;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.WebMonitorCallBack;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvatia.controller.JsCallBackController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowerActivity extends BaseBrowerActivity {
    /**
     * Callback names supplied by the page are matched against this before being spliced into
     * "javascript:" URLs; dotted identifiers such as "window.cb_1" match, while "cb()" or "a;b" do
     * not.
     */
    private static final Pattern JS_CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    /**
     * Set in onPageFinished; onResume only pushes clipboard text to the page once a load has
     * finished at least once.
     */
    private boolean isPageFinish = false;
    /**
     * Read from the intent extra web_isneed_productid; together with isCommit it makes
     * shouldOverrideUrlLoading submit a product id at most once per activity.
     */
    private boolean isNeedProductId = false;//是否传递商品id
    private boolean isCommit = false;
    /**
     * Filled from the BottomTip first, then replaced by the "id" parameter of a matching detail
     * URL in shouldOverrideUrlLoading.
     */
    private String productId;//eg:商品id
    private String label;//标签
    private String positionType;
    private String sourceMall;//商城来源
    /**
     * Last unid parameter seen in a navigated URL; submitProductId sends it with the product
     * statistics.
     */
    private String mixid;
    private String productType;
    private int isGaoYong;
    private String channel;
    private boolean isActiveTb;
    /**
     * Copied from the BottomTip; the value 2, together with a non-empty channel, defers the first
     * load until a unid is present in the link.
     */
    private int LQJType;
    /**
     * 1 makes the encryption request report a click, on both success and failure.
     */
    private int collect = 0;
    /**
     * Assigned only in initBottomTip, and always as 5 there; the animation callbacks check it.
     */
    private int moduleType;
    private int index;
    private BottomTipNewUtil bottomTipNewUtil;
    /**
     * The value 66 turns on unid rewriting in onPageStarted.
     */
    private int popDialogType;
    private BottomTip bottomTip; // 装载activity传递过来的bottomTip
    /**
     * Same object as bottomTip; the animation callbacks do nothing while it is null, that is, when
     * no BottomTip came with the intent.
     */
    private BottomTip mTmpBottomTip;

    /**
     * At most one close thread is kept; a new close request interrupts and drops the previous one.
     */
    private Thread closeViewThread;
    private Session mSession;
    /**
     * Last message sent to closeViewHandler; onDestroy removes pending messages of its what code.
     */
    private Message closeViewMsg;
    /**
     * 0 by default; values above 0 other than 2 select the loadUrl overload with false, 2 causes
     * an extra load at the end of initializeViews, and 6 enables whitelist scheme launching.
     */
    private int openTbType;
    /**
     * Prefixes taken from a comma-separated session string; a URL starting with one of them may be
     * opened as an external app intent.
     */
    ArrayList<String> whiteList;


    private String encryptUnid;
    /**
     * Overwritten by getUnid with the most recent non-empty unid found in a URL.
     */
    String encryptionWithChannel;
    protected boolean isShowUrlTitle = true;
    /**
     * Time of the first back press in the double-press exit check; 0 means no earlier press.
     */
    long mLastBackTime = 0;

    /**
     * Becomes true after the first history step back; from then on, reaching a tdjconver page
     * closes the activity.
     */
    private boolean isCanGoBack = false;
    /**
     * Page-supplied JS function name; while set, finish() calls it instead of closing.
     */
    String finishCallBack;

    /**
     * Reacts to the bottom tip's retry button and dialog state changes; the countdown and
     * activity-end hooks do nothing here.
     */
    private BottomTipNewUtil.BottomTipCallBack bottomTipCallBack = new BottomTipNewUtil.BottomTipCallBack() {
        @Override
        public void onLoadingSubmitBtnClick(int showType) {
            // Only the single-item layout reloads the page; other layouts ignore the button.
            if (showType == BottomTipNewUtil.TYPE_SINGLE_ITEM) {
                BrowerActivity.this.onLoadingSubmitBtnClick();
            }

        }

        @Override
        public void dealCountdown(TextView tvCountdown) {

        }

        @Override
        public void dealActivityEnd() {

        }

        @Override
        public void popDialogStatus(boolean onlyBottomBar, int showType) {
            // When the dialog collapses to just the bottom bar, top-bar items are hidden,
            // otherwise shown; the collect button is only touched once currentStatus holds a known
            // favorite state, and only the plain full-screen type leaves the title alone.
            if (showType == BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN) {
                if (StringCheckUtil.isValidText(currentStatus)) {
                    mTopBarCollect.setVisibility(onlyBottomBar ? View.GONE : View.VISIBLE);
                }
            } else if (showType == BottomTipNewUtil.TYPE_FULL_SCREEN) {
                mTopBarText.setVisibility(onlyBottomBar ? View.GONE : View.VISIBLE);
                if (StringCheckUtil.isValidText(currentStatus)) {
                    mTopBarCollect.setVisibility(onlyBottomBar ? View.GONE : View.VISIBLE);
                }
            }

        }
    };
    private WebView h5DialogWebView = null;
    private WebView bottomBarh5DialogWebView = null;


    /**
     * Set by a type 2 close request so that finish() skips the page callback and closes directly.
     */
    private boolean isH5close = false;
    // 直接覆写handleMessage这个方法
    @SuppressLint("HandlerLeak")
    private Handler closeViewHandler = new Handler() {
        // Runs on the main thread, where it carries out the view changes that the close thread and
        // topbar callback request.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // 33: 关闭视图, 34: 切换顶部栏
                switch (msg.what) {
                    case 33:
                        // arg1 1 dismisses the bottom-tip dialog with animation, 2 closes the
                        // activity; other values do nothing.
                        int closeViewType = msg.arg1;
                        String aboutBlankCallback = (String) msg.obj;
                        try {
                            // 关闭指定的view
                            if (closeViewType == 1) {
                                if (!isFinishing()) {
                                    if (bottomTipNewUtil != null) {
                                        bottomTipNewUtil.dismissDialogAnimated();
                                    }
                                }
                            }
                            // 关闭页面
                            else if (closeViewType == 2) {
                                if (!isFinishing()) {
                                    // Must be set before finish(), or the override would call the
                                    // page's close callback instead of closing.
                                    isH5close = true;
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            // Only reached if the close work throws; the failure is reported to a
                            // valid callback in the first available web view, checked in the order
                            // popup dialog, bottom bar, main page.
                            if (StringCheckUtil.isValidText(aboutBlankCallback) && isCallbackName(aboutBlankCallback)) {
                                BaseH5Entity closeViewFailCallback = new BaseH5Entity();
                                // rt 2 with "fail" matches the failure code setH5Callback uses for
                                // a failed request.
                                closeViewFailCallback.setRt(2);
                                closeViewFailCallback.setMsg("fail");
                                Gson gson = new Gson();
                                String status = gson.toJson(closeViewFailCallback);
                                if (h5DialogWebView != null) {
                                    h5DialogWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + status + ")");
                                } else if (bottomBarh5DialogWebView != null) {
                                    bottomBarh5DialogWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + status + ")");
                                } else if (mWebView != null) {
                                    mWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + status + ")");
                                }
                            }
                        }
                        break;

                    case 34:
                        int topbarType = msg.arg1;
                        String topbarCallback = (String) msg.obj;
                        LogUtil.d("BrowerActivity==setTopbar==scrollPos:" + msg.arg2 + ",topbarType:" + topbarType + ",callback:" + topbarCallback);
                        // arg2 (scroll position) is only logged; the bar is redrawn only when the
                        // requested type differs from the current one, so repeated scroll events
                        // with the same type cost nothing.
                        if (topbarType != curTopbarType) {
                            curTopbarType = topbarType;
                            switchTopbar(curTopbarType);
                        }
                        break;
                }
            }
        }

    };

    boolean isFirstLoad = true;


    @Override
    protected void initializeData() {
        isNeedTransparentTopBar = true;
        super.initializeData();
        mSession = Session.newInstance(BrowerActivity.this);
        // Defaults to 0 when the extra is absent, which selects the two-argument loadUrl paths.
        openTbType = getIntent().getIntExtra("open_tb_type", 0);
        LogUtil.d("BrowerActivity==>openTbType:" + openTbType);
        // Must follow the Session setup on the line above, since the whitelist is read from
        // mSession.
        getAppWhiteList();
    }


    @Override
    protected void initializeViews() {
        super.initializeViews();

        // fetchDataCallBack is read here once, so a value assigned to the static field later does
        // not reach this client.
        mWebViewClient = new MyWebViewClient(BrowerActivity.this, javaScriptList,fetchDataCallBack);
        mWebViewClient.setIwebReadTitle(iwebReadTitle);
        mWebViewClient.setIsFinishSelf(isFinishSelf);
        mWebView.setWebViewClient(mWebViewClient);
        mWebViewClient.setGaRoute(gaRoute);
        // initBottomTip must come first: it fills LQJType, channel, sourceMall and collect, which
        // the branch below and getEncryptionIdForRecord read.
        if (StringCheckUtil.isValidText(webLink)) {
            initBottomTip();
            getEncryptionIdForRecord();
            // With LQJType 2 and a channel, the page is loaded now only if the link already
            // carries a unid; otherwise the load is left to the encryption response, which inserts
            // the unid first.
            if (LQJType == 2 && StringCheckUtil.isValidText(channel)) {
                if (StringCheckUtil.isValidText(getUnid(webLink))) {
                    // openTbType above 0 and other than 2 uses the overload with false; 0,
                    // negative values and 2 use the two-argument form.
                    if (openTbType > 0 && openTbType != 2) {
                        loadUrl(webLink, sourceMall, false);
                    } else {
                        loadUrl(webLink, sourceMall);
                    }
                }
            } else {
                if (openTbType > 0 && openTbType != 2) {
                    loadUrl(webLink, sourceMall, false);
                } else {
                    loadUrl(webLink, sourceMall);
                }
            }
        }
        // The collect callback and the collected listener both report favorite state from the
        // page; the listener only stores the callback and updates the menu.
        jsInterface.setCollectCallBack(collectCallBack);
        jsInterface.setCollectedListener(new com.dalvatia.interfaces.ICollectedListener() {
            @Override
            public void onCollected(boolean collected, String callback) {
                setCollectState(collected, callback);
            }
        });
        // Runs after initBottomTip so the popup and bottom-bar web views already exist and can
        // share the bridge.
        initViewCloseCallback(jsInterface);

        // enterType comes from the BottomTip; a non-zero value opens the bottom menu in that mode
        // straight away.
        if (enterType != 0) {
            if (bottomMenuDialog != null) {
                bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
            }
        }
        isNeedProductId = getIntent().getBooleanExtra("web_isneed_productid", false);
        // For type 2 the link is loaded here as well, after any load started above.
        if (openTbType == 2) {
            loadUrl(webLink, sourceMall);
        }
        // The initial top bar style is derived from the starting link; later changes arrive as
        // message 34.
        switchTopbar(ThirdPartAppUtil.getInstance().getTopBarType(webLink));
        if (jsInterface != null) {
            // Bridge requests for a custom top-right button are stored and then styled on the UI
            // thread by setTopRightBtn.
            jsInterface.setTopRightButtonListener(new com.talvotix.webclient.callback.TopRightButtonListener() {
                @Override
                public void onClickListener(String config, String btnCallback) {
                    BrowerActivity.this.setTopRightBtn(config, btnCallback);
                }
            });
        }
    }


    /**
     * 获取白名单
     */
    private void getAppWhiteList() {
        try {
            String arrstr = mSession.getApplinkWhiteArry();
            whiteList = new ArrayList<String>();
            if (StringCheckUtil.isValidText(arrstr)) {
                // split keeps empty middle entries such as the one in "a,,b"; isUrlInWhiteList
                // skips them with its isValidText check.
                String[] strArr = arrstr.split(",");
                if (strArr != null && strArr.length > 0) {
                    for (int i = 0; i < strArr.length; i++) {
                        String temp = strArr[i];
                        whiteList.add(temp);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取加密的unid，用于拼接链接中的unid以及上报点击记录
     */
    private void getEncryptionIdForRecord() {
        // No request and no click statistics happen while the privacy prompt is pending, the user
        // is logged out, or the network check fails.
        if (PrivacyStateController.shouldShowPrivacy()) {
            return;
        }
        if (!Session.getInstance().isLogin()) {
            return;
        }
        if (NetUtil.checkNetwork(this, true)) {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(BrowerActivity.this).getToken();
            // The response is expected to be LoginResult JSON whose unidstring holds the encrypted
            // unid.
            HttpClientUtil.getInstance().get(this, QuasaliaApiUrls.getInstance2().getDynamicEncryption(), params, token, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody == null) {
                        return;
                    }
                    // Decoded with the platform default charset.
                    String result = new String(responseBody);
                    LoginResult bean = JsonUtil.fromJson(result, LoginResult.class);
                    if (bean != null) {
                        // This local shadows the mixid field, so the field is not updated from the
                        // response.
                        final String mixid = bean.getUnidstring();
                        if (LQJType == 2 && StringCheckUtil.isValidText(channel)) {
                            // The unid is only inserted while the link still lacks one; the link
                            // is loaded even when mixid is empty, just without the inserted value.
                            if (!StringCheckUtil.isValidText(getUnid(webLink))) {
                                if (StringCheckUtil.isValidText(mixid)) {
                                    webLink = StringUtils.replaceTokenRegWithChannel(webLink, "unid", mixid + channel);
                                }
                                if (openTbType > 0 && openTbType != 2) {
                                    loadUrl(webLink, sourceMall, false);
                                } else {
                                    loadUrl(webLink, sourceMall);
                                }
                            }
                        }
                        // index is zero-based, so it is reported one-based: index 0 becomes "1".
                        if (collect == 1) {
                            StatsTracker.trackClickWithOrigin(webLink, Session.newInstance(mContext).getUserId(), productId,
                                    mixid, positionType, String.valueOf(index + 1), label);
                        }
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failure still reports the click, with an empty unid.
                    if (collect == 1) {
                        StatsTracker.trackClickWithOrigin(webLink, Session.newInstance(mContext).getUserId(), productId,
                                "", positionType, String.valueOf(index + 1), label);
                    }
                    // On failure the link is loaded as it stands so the page is still shown.
                    if (LQJType == 2 && StringCheckUtil.isValidText(channel)) {
                        if (openTbType > 0 && openTbType != 2) {
                            loadUrl(webLink, sourceMall, false);
                        } else {
                            loadUrl(webLink, sourceMall);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the unid query value or "" when the URL is empty, has no unid, or parsing throws; a
     * non-empty result is also stored in encryptionWithChannel, which is why callers may ignore
     * the return value.
     */
    private String getUnid(String url) {
        try {
            if (StringCheckUtil.isValidText(url)) {
                String unid = GendanManager.getParaNameValue(url, "unid");
                if (StringCheckUtil.isValidText(unid)) {
                    encryptionWithChannel = unid;
                    return unid;
                }
            }
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Reads the BottomTip extra: it either hides the product bar or builds a BottomTipNewUtil for
     * it, then copies the tip's fields that the load, statistics and purchase paths use later.
     */
    private void initBottomTip() {
        mRlProductBar = findViewById(R.id.mRlProductBar);
        mWebViewClient.setRlProductBar(mRlProductBar);
        if (getIntent() != null) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
            if (bottomTip != null) {
                enterType = bottomTip.getEnterType();
                // Newer data sources keep the mall in the mall identifier, older ones in the
                // source mall field.
                if (bottomTip.getNewDataSource()) {
                    sourceMall = bottomTip.getMallIdentifier();
                } else {
                    sourceMall = bottomTip.getSourceMall();
                }
                //不展示弹窗或者底bar
                if (bottomTip.getShow() == 0 && bottomTip.getNotShowPopAnimationView() != null
                        && "1".equals(bottomTip.getNotShowPopAnimationView())
                        && (!StringCheckUtil.isValidText(bottomTip.getSid()) || !StringCheckUtil.isValidText(bottomTip.getID()))) {
                    mRlProductBar.setVisibility(View.GONE);
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview, enterType, bottomTip, null, sourceMall);
                    bottomTipNewUtil.setCallBack(bottomTipCallBack);
                    // Decides, from the mall, product type and active flag, whether the dialog
                    // stays after its animation.
                    boolean mKeepDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, bottomTip.getProductType(), bottomTip.isActiveTb());
                    bottomTipNewUtil.setAnimCallBack(mBottomtipAnimCallBack, mKeepDialog);
                    // initData is skipped when offline; the bar then stays visible only if the
                    // helper reports it has a no-network error.
                    if (NetUtil.isNetworkAvailable(this)) {
                        bottomTipNewUtil.initData();
                        // An expanded full-screen dialog hides the page title.
                        if(bottomTipNewUtil.getDialogExpanded() && bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN){
                            mTopBarText.setVisibility(View.GONE);
                        }
                    } else {
                        //no network error
                        if (!bottomTipNewUtil.hasNoNetworkError()) {
                            mRlProductBar.setVisibility(View.GONE);
                        }
                    }
                }
                // These fields are filled after the bar setup, so the helper built above receives
                // the whole BottomTip rather than reading them.
                popDialogType = BottomTipTypeUtil.getRecommandType(bottomTip, true);
                encryptUnid = bottomTip.getUnidWithChannel();
                collect = bottomTip.getCollect();
                index = bottomTip.getIndex();
                positionType = bottomTip.getPosition();
                productId = bottomTip.getID();
                label = bottomTip.getLabel();
                productType = bottomTip.getProductType();
                isActiveTb = bottomTip.isActiveTb();
                moduleType = 5;
                isGaoYong = bottomTip.getIsGaoYong();
                LQJType = bottomTip.getLQJType();
                channel = bottomTip.getChannel();
                mTmpBottomTip = bottomTip;
            }
        }
    }

    /**
     * 初始化viewcallback
     *
     * @param jsInterface
     */
    private void initViewCloseCallback(JsInterface jsInterface) {
        // A null argument gets a new interface registered as "AndroidApi" on the main page only;
        // the reassignment is local and does not change any field.
        if (jsInterface == null) {
            jsInterface = new JsInterface(this);
            if (mWebView != null) {
                mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                jsInterface.loadWebView(mWebView);
            }
        }

        // The popup and bottom-bar web views share the same interface object, so their calls reach
        // the same listeners and the close callback can answer in them.
        if (bottomTipNewUtil != null) {
            h5DialogWebView = bottomTipNewUtil.getDialogH5WebView();
            bottomBarh5DialogWebView = bottomTipNewUtil.getBottomBarH5WebView();
            if (jsInterface != null) {
                if (h5DialogWebView != null) {
                    h5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
                if (bottomBarh5DialogWebView != null) {
                    bottomBarh5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
            }
        }

        if (jsInterface != null) {
            jsInterface.setViewCloseListener(new JsInterface.ViewCloseListener() {
                @Override
                public void close(final int closeViewType, final String aboutBlankCallback) {
                    if (closeViewThread != null) {
                        if (closeViewThread.isAlive()) {
                            closeViewThread.interrupt();
                        }
                        closeViewThread = null;
                    }
                    closeViewThread = new Thread() {
                        public void run() {
                            try {
                                super.run();
                                // Nothing is posted once the activity is finishing.
                                if (closeViewHandler != null && !isFinishing()) {
                                    closeViewMsg = Message.obtain();
                                    if (closeViewMsg != null) {
                                        closeViewMsg.what = 33;
                                        closeViewMsg.arg1 = closeViewType;
                                        closeViewMsg.obj = aboutBlankCallback;
                                        closeViewHandler.sendMessage(closeViewMsg);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    closeViewThread.start();
                }
            });

            jsInterface.setTopbarCallback(new TopbarChangeCallback() {
                @Override
                public void changeTopbar(int scrollPos, int topbarType, String callback) {
                    if (closeViewHandler != null && !isFinishing()) {
                        try {
                            // Unlike close requests, top bar changes are posted straight to the
                            // handler without a worker thread, and the page's callback is
                            // registered with the current top bar height.
                            closeViewMsg = closeViewHandler.obtainMessage();
                            if (closeViewMsg != null) {
                                closeViewMsg.what = 34;
                                closeViewMsg.arg2 = scrollPos;
                                closeViewMsg.arg1 = topbarType;
                                closeViewMsg.obj = callback;
                                closeViewHandler.sendMessage(closeViewMsg);
                                JsCallBackController.getInstance().setTopBarCallBack(callback, mWebView, mRlTopBar.getHeight());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReporter.reportTryCatchException(BrowerActivity.this, e);
                        }
                    }

                }
            });

            jsInterface.setWebMonitorCallBack(new WebMonitorCallBack() {
                @Override
                public void onCloseListener(String webCallback) {
                    // Stored callback makes the next finish() call the page instead of closing.
                    finishCallBack = webCallback;
                }
            });
        }

    }


    /**
     * The page reports a favorite change; the top-bar icon is refreshed on its view's thread, and
     * only when the reported state differs from currentStatus.
     */
    private JsInterface.CollectCallBack collectCallBack = new JsInterface.CollectCallBack() {
        @Override
        public void goodsCollect(final GoodsCollection collectionEntity) {
            if (mTopBarCollect != null && !isFinishing()) {
                mTopBarCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        String productIds = collectionEntity.getProId();
                        boolean isCollected = collectionEntity.isCollected();
                        if (FavoriteUtil.isStatusOn(currentStatus) != isCollected) {
                            FavoriteUtil.refreshCollectionStatus(BrowerActivity.this, productIds, mTopBarCollect,
                                    new FavoriteStatusCallBack() {
                                        @Override
                                        public void curStatus(String status) {
                                            if (StringCheckUtil.isValidText(status)) {
                                                currentStatus = status;
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        }
    };

    /**
     * All three animation endings open the product detail with the stored BottomTip values and
     * then post closeBrowser with a 1000 ms delay on the web view, so the activity closes one
     * second later.
     */
    private BottomTipAnimCallBack mBottomtipAnimCallBack = new BottomTipAnimCallBack() {
        @Override
        public void singleItemAnimEnd() {
            if (mTmpBottomTip != null) {
                //只有三种类型去购买
                if (moduleType == 1 || moduleType == 4 || moduleType == 5) {
                    TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType, mTmpBottomTip.getTbid(),
                            mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                }
                if (mWebView != null)
                    mWebView.postDelayed(() -> closeBrowser(), 1000L);
            }
        }

        @Override
        public void redPackageClick() {
            if (mTmpBottomTip != null) {
                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType, mTmpBottomTip.getTbid(),
                        mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null)
                    mWebView.postDelayed(() -> closeBrowser(), 1000L);
            }
        }

        @Override
        public void moreItemAnimEnd() {
            if (mTmpBottomTip != null) {
                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType, mTmpBottomTip.getTbid(),
                        mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null)
                    mWebView.postDelayed(() -> closeBrowser(), 1000L);
            }
        }
    };

    /**
     * Goes through the overridden finish(), so a registered page close callback can still
     * intercept.
     */
    private void closeBrowser() {
        finish();
    }


    /**
     * Extends the base client with page-finished UI updates, unid rewriting on page start, and
     * in-app routing of specific URLs.
     */
    private class MyWebViewClient extends BaseWebViewClient {
        @SuppressWarnings("unused")
        public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsList, FetchDataCallBack fetchDataCallBack) {
            super(activity, jsList, fetchDataCallBack, BrowerActivity.this.mLoadingView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("productUrlonPageFinished:" + url);
            // Image auto-loading is switched on once the page is done, if it was off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);// 防止img标签部分网络图片加载不出来
            }
            if (mWebView != null) {
                isPageFinish = true;
                // Clipboard text is sent to the page unless the user agent omits device info; text
                // failing the filter is sent as an empty string.
                if (!BrowerActivity.this.isUaNoDeviceInfo) {
                    String clipBoardTxt = StringUtils.getCompareClipBoardText(BrowerActivity.this);
                    String h5ClipBoardTxt = "";
                    if (ClipBoardUtils.validateClipBoardTextFilter(clipBoardTxt.trim(), mContext)) {
                        h5ClipBoardTxt = clipBoardTxt;
                    }
                    WebViewJsBridge.sendClipboardToWebViews(mWebView, null, h5ClipBoardTxt.trim());
                }
            }
            // The title is only replaced while it still shows one of the placeholder titles; a
            // page title that looks like a URL, such as "a.com/x?y=1", clears the title instead.
            if (isShowUrlTitle) {
                String title = mTopBarText.getText().toString();
                if ("搜索结果-淘宝网".equals(title) || "淘宝返还".contains(title)) {
                    String webTitle = view.getTitle();
                    if (StringCheckUtil.isValidText(webTitle)) {
                        if (webTitle.contains("http") || webTitle.contains("/") || webTitle.contains("=") || webTitle.contains("?")) {
                            mTopBarText.setText("");
                        } else {
                            mTopBarText.setText("" + view.getTitle());
                        }
                    }
                }
            }
            // Loads the favorite state for this URL; if a full-screen dialog is expanded, the
            // collect button stays hidden even when the state is known.
            FavoriteUtil.refreshCollectionStatusByUrl(BrowerActivity.this, url, mTopBarCollect, new FavoriteStatusCallBack() {
                @Override
                public void curStatus(String status) {
                    if (StringCheckUtil.isValidText(status)) {
                        currentStatus = status;
                        if (bottomTipNewUtil != null
                                && (bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN
                                || bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN)) {
                            if (bottomTipNewUtil.getDialogExpanded()) {
                                mTopBarCollect.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            // The first finished load skips the view-order check; every later one runs it.
            if (!isFirstLoad)
                checkShowViewOrder(url);
            else
                isFirstLoad = false;
            hideLoadingView();
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("onPageStarted:" + url);
            // For tip type 66 with an encrypted unid, click and detail URLs get that unid
            // substituted; only the value handed to super.onPageStarted is rewritten.
            if (popDialogType == 66) {
                if (StringCheckUtil.isValidText(encryptUnid) && StringCheckUtil.isValidText(url)) {
                    if (url.contains("s.click.taobao.com/t?") || url.contains("s.click.tmall.com") || url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item")) {
                        url = StringUtils.replaceTokenReg(url, "unid", encryptUnid);
                    }
                }
            }
            super.onPageStarted(view, url, favicon);
            if (StringCheckUtil.isValidText(url)) {
                // Only after the user has stepped back once does reaching this page close the
                // activity.
                if (url.contains("shopapp/tdjconver") && isCanGoBack) {
                    finish();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.d("onReceivedError:" + failingUrl);
        }

        //Web视图
        @SuppressWarnings("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order and the first match wins; true means the navigation is handled
            // here, false lets the view load it, and some branches change state without returning.
            tmpTitle = "";
            LogUtil.d("shouldOverrideUrlLoading:" + url);

            if (StringCheckUtil.isValidText(url) && QuasaliaApiUrls.getInstance2().getHtml5PicDetail().equals(url)) {
                RouteUtil.openBrowser(BrowerActivity.this, QuasaliaApiUrls.getInstance2().getHtml5PicDetail(), "商品详情");
                return true;
            }

            if (StringCheckUtil.isValidText(url) && url.contains("/faxian/no_login")) {
                RouteUtil.openPhoneForResult(BrowerActivity.this, false, 0, null, null, null);
                return true;
            }
            if (StringCheckUtil.isValidText(url) && url.contains("xinshoujiaochen")) {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
                return true;
            }

            //在当前webview中打开详情页
            if (StringCheckUtil.isValidText(url) && url.contains("/zhide/detail?id=")) {
                view.loadUrl(url);
                return true;
            }
            if (StringCheckUtil.isValidText(url) && url.contains("zhi.shopapp.example") && url.contains("type=FromBackBusinessItemlistView")) {
                RouteUtil.openBrowser(BrowerActivity.this, url, "商品详情");
                return true;
            }

            //关闭我的订单评论的引导界面
            boolean flag = closeMyOrderTips(url);
            // closeMyOrderTips stores the tips-off preference and consumes its URL.
            if (flag)
                return flag;
            // These two pages only set a title and then load normally.
            if (StringCheckUtil.isValidText(url) && url.contains("/my/TbaoFH")) {
                mTopBarText.setText("淘宝预计返回");
                return false;
            }
            if (StringCheckUtil.isValidText(url) && url.contains("/my/MallFH")) {
                mTopBarText.setText("商城预计返回");
                return false;
            }
            // Login URLs release the bar and close, but do not return, so the later checks still
            // run.
            if (StringCheckUtil.isValidText(url) && url.contains("/m.shopapp.example/user")) {
                //如果是跳转登录，关闭当前浮层
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
            }

            if (StringCheckUtil.isValidText(url) && url.contains("/home/highreturntopic")) {
                RouteUtil.openBrowser(BrowerActivity.this, url, "");
                return true;
            }

            // 订单页复制订单号
            if (StringCheckUtil.isValidText(url) && url != null && url.contains("/my/orderdetail?copy")) {
                if (url.contains("txt=")) {
                    // For "...orderdetail?copy&txt=12%2034" the text after "txt=" is "12%2034",
                    // which decodes to "12 34" and is copied; the URL is consumed even without
                    // "txt=".
                    int fIndex = url.indexOf("txt=") + 4;
                    if (fIndex > 0) {
                        String tidStr = url.substring(url.indexOf("txt=") + 4, url.length());
                        String new_src_tid = URLDecoder.decode(tidStr);
                        StringUtils.copy(new_src_tid, BrowerActivity.this);
                        ToastUtil.getInstance(BrowerActivity.this).showShort("订单号已复制到剪贴板");
                    }
                }
                return true;
            }
            if (StringCheckUtil.isValidText(url) && url.contains("closecurrentpage")) {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
                return true;
            }
            if (StringCheckUtil.isValidText(url)) {
                // 顶部导航，直接进入taobao搜索
                if (url.contains("shopapp")) {
                    if (url.contains("/home/loading")) {
                        mTopBarText.setVisibility(View.VISIBLE);
                        mTopBarText.setText("搜索结果-淘宝网");
                        isShowUrlTitle = false;
                        tmpTitle = "搜索结果-淘宝网";
                    }
                } else if (url.contains("ai.m.taobao")) {
                    isShowUrlTitle = false;
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarText.setText("搜索结果-淘宝网");

                    tmpTitle = "搜索结果-淘宝网";
                } else {
                    String webTitle = view.getTitle();
                    if (StringCheckUtil.isValidText(webTitle)) {
                        if (webTitle.contains("/") || webTitle.contains("=") || webTitle.contains("?")) {
                            mTopBarText.setText("");
                        }
                    }
                }
            }
            // 淘宝/天猫商品详情页提交商品id
            if (isNeedProductId && !isCommit) {
                if (StringCheckUtil.isValidText(url) && url.contains("taobao.com/awp/core/detail.htm") || url.contains("detail.m.tmall.com/item.htm")) {
                    String id = GendanManager.getParaNameValue(url, "id");
                    if (StringCheckUtil.isValidText(id)) {
                        productId = id;
                    }
                    // The id from the URL wins; without it the product id from the BottomTip is
                    // submitted, and isCommit stops any repeat.
                    if (StringCheckUtil.isValidText(productId)) {
                        isCommit = true;
                        submitProductId(productId);
                    }
                    LogUtil.d("productId:" + productId);
                }
            }
            // The decoded URL is tested, so an encoded "unid" still matches, but the value is read
            // from the raw URL.
            if (StringCheckUtil.isValidText(url) && Uri.decode(url).contains("unid")) {
                mixid = GendanManager.getParaNameValue(url, "unid");
            }
            if (StringCheckUtil.isValidText(url)) {
                // Called only to refresh encryptionWithChannel.
                getUnid(url);
            }
            // Whitelist scheme launching is tried last, and only for URLs no earlier branch
            // consumed.
            if (isUrlInWhiteList(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 判断url是否需要跳转app
     *
     * @param url
     * @return
     */
    private boolean isUrlInWhiteList(String url) {
        if (openTbType <= 0) {
            return false;
        } else if (openTbType == 6) {
            // 白名单 app_schema
            if (whiteList != null && whiteList.size() > 0) {
                for (int i = 0; i < whiteList.size(); i++) {
                    String regUrl = whiteList.get(i);
                    if (StringCheckUtil.isValidText(regUrl)) {
                        if (StringCheckUtil.isValidText(regUrl) && url.startsWith(regUrl)) {
                            if (schemeOpenApp(url)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 打开跳转app协议
     *
     * @param url
     */
    private boolean schemeOpenApp(String url) {
        // Opens the URL as an ACTION_VIEW intent with NEW_TASK and SINGLE_TOP; a failure such as
        // no matching app is reported and returns false, so the web view handles the URL instead.
        try {
            if (StringCheckUtil.isValidText(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(mActivity, e);
            return false;
        }
    }


    @Override
    protected void prepareData() {

    }


    /**
     * Public static field that MyWebViewClient receives in initializeViews.
     */
    public static FetchDataCallBack fetchDataCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据url判断是否显示查看订单
     *
     * @param url
     */
    private void checkShowViewOrder(String url) {
        // Only acts when the session flag is "1"; otherwise the order button is left as it is.
        if ("1".equals(mSession.getCommonShowViewOrder())) {
            if (StringCheckUtil.isValidText(url) && url.contains("h5.m.taobao.com/app/trade")) {
                setIsShowViewOrder(true);
            } else {
                setIsShowViewOrder(false);
            }
        }
    }

    /**
     * 是否显示查看订单
     */
    private void setIsShowViewOrder(boolean flag) {
        // The right-side buttons give way to the order button and come back afterwards, but only
        // those whose recorded visibility is VISIBLE.
        if (flag) {
            mTopBarViewOrder.setVisibility(View.VISIBLE);
            if (topBarTvRightVisible == View.VISIBLE) {
                mTopBarTextRight.setVisibility(View.GONE);
            }
            if (topBarRightVisible == View.VISIBLE) {
                mTopBarRight.setVisibility(View.GONE);
            }
        } else {
            mTopBarViewOrder.setVisibility(View.GONE);
            if (topBarTvRightVisible == View.VISIBLE) {
                mTopBarTextRight.setVisibility(View.VISIBLE);
            }
            if (topBarRightVisible == View.VISIBLE) {
                mTopBarRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关闭我的订单引导提示
     */
    private boolean closeMyOrderTips(String url) {
        // Writes myorderTips=off to the "SharedPreferences" file with a synchronous commit and
        // consumes the URL.
        if (StringCheckUtil.isValidText(url) && url.contains("/my/neworder?tips=off")) {
            SharedPreferences.Editor editor = getSharedPreferences("SharedPreferences", 0).edit();
            editor.putString("myorderTips", "off");
            editor.commit();
            return true;
        }
        return false;
    }

    /**
     * 提交商品id
     */
    private void submitProductId(String productId) {
        // The product id is passed in two positions, and mixid is the last unid seen in a
        // navigated URL.
        StatsTracker.trackMallWithOrigin(QuasaliaApiUrls.clickItemKey, productId, QuasaliaApiUrls.toolsKey, "",
                "", 0, "", productId, "",
                "", mixid, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 from request 316 with the all_store flag set is handled; a
        // successful popup then opens the store.
        if (resultCode == 0) {
            if (data != null) {
                if (data.getBooleanExtra("all_store", false) && requestCode == 316) {
                    BottomTip cgfDatas = (BottomTip) data.getSerializableExtra("cgfData");
                    if (cgfDatas != null) {
                        showReturnPopups(cgfDatas.getPopupInfo(), (success, popWindow) -> {
                            if (success) {
                                fromAllStoreLogined(cgfDatas);
                            }
                        });
                    }
                }
            }
        }
    }

    private void fromAllStoreLogined(BottomTip allStoreLoginData) {
        if (allStoreLoginData != null) {
            // 默认目标地址为自己的链接
            String targetUrl = allStoreLoginData.getNewDataSource() ? StringUtils.getBasicUrl(this, allStoreLoginData.getAppPromotionUrl()) : StringUtils.getBasicUrl(this, allStoreLoginData.getLink());
            targetUrl = StringUtils.checkUnid(this, targetUrl);
            // Search targets get the clipboard text appended and open with a fixed title.
            if (targetUrl.contains("/home/tbsearch")) {
                String returnText = StringUtils.appendClipBoard(targetUrl, BrowerActivity.this);
                RouteUtil.openMallDetail(this, returnText, "淘宝网", "");
            } else {
                RouteUtil.openMallDetail(this, targetUrl, "", "");
            }
        }
    }

    private void setCollectState(boolean isCollected, String callback) {
        // The page's callback is kept for answering the later collect action; the menu mirrors the
        // new state.
        h5CollectCallback = callback;
        if (bottomMenuDialog != null)
            bottomMenuDialog.setCollected(isCollected);
    }

    @Override
    public void onBackPressed() {
        // With web_isshowback, two presses within 2000 ms exit the app: presses at 1000 and 2500
        // ms (1500 apart) exit, while 1000 and 3500 ms show the toast again and restart the
        // window.
        if (getIntent().getBooleanExtra("web_isshowback", false)) {
            long curTime = System.currentTimeMillis();
            if (mLastBackTime != 0 && (curTime - mLastBackTime) < 2000) {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
                // All activities are finished before the process is killed.
                QuasaliaApplication.getInstance().finishAll();
                Process.killProcess(Process.myPid());
            } else {
                ToastUtil.getInstance(this).showShort("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = curTime;
            }
        } else {
            back();
        }
    }







    @Override
    public void back() {
        // Steps back in history when possible, clearing the cache, showing the close button and
        // arming the tdjconver close; with no history the bar is released and the activity
        // finishes.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                isShowUrlTitle = true;
                mWebView.goBack();
                isCanGoBack = true;
                mWebView.clearCache(true);//清空缓存
                mWebView.destroyDrawingCache();
                mTopBarClose.setVisibility(View.VISIBLE);
                SoftInputUtils.hideSoftInput(this);
            } else {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
            }
        } else {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
        }
    }

    /**
     * Null-safe check against JS_CALLBACK_NAME, used before every callback call.
     */
    private static boolean isCallbackName(String name) {
        return name != null && JS_CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Calls the page function as callback(<JSON of a BaseH5Entity with rt and msg>) on the main
     * web view; invalid names or a missing web view send nothing.
     */
    public void setH5Callback(String callback,int rt, String msg){
        if(mWebView!=null&& StringCheckUtil.isValidText(callback) && isCallbackName(callback)){
            BaseH5Entity callbackEntity = new BaseH5Entity();
            callbackEntity.setRt(rt);
            callbackEntity.setMsg(msg);
            Gson gson = new Gson();
            String status = gson.toJson(callbackEntity);
            mWebView.loadUrl("javascript:"+callback+"("+ status +")");
        }
    }

    @Override
    public void closeClick() {
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
        }
        finish();
    }

    /**
     * With a page close callback registered, finish() only calls that callback with rt 1 and
     * leaves the activity open; the page can then send a type 2 close, which sets isH5close and
     * closes. Without a callback, or if the call throws, the activity closes directly.
     */
    @Override
    public void finish() {
        if (isH5close) {
            super.finish();
        } else {
            try {
                if (mWebView != null && StringCheckUtil.isValidText(finishCallBack) && isCallbackName(finishCallBack)) {
                    CommonH5Entity dataReturnEntity = new CommonH5Entity();
                    dataReturnEntity.setRt(1);
                    dataReturnEntity.setMsg("成功");
                    Gson gson = new Gson();
                    String status = gson.toJson(dataReturnEntity);
                    mWebView.loadUrl("javascript:" + finishCallBack + "(" + status + ")");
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
    protected void onResume() {
        super.onResume();
        // Once a load has finished, returning to a tbsearch page resends the filtered clipboard
        // text.
        if (mWebView != null && isPageFinish) {
            if (webLink.contains("/home/tbsearch")) {
                String clipBoardTxt = StringUtils.getCompareClipBoardText(this);
                String h5ClipBoardTxt = "";
                if (ClipBoardUtils.validateClipBoardTextFilter(clipBoardTxt.trim(), mContext)) {
                    h5ClipBoardTxt = clipBoardTxt;
                }
                WebViewJsBridge.sendClipboardToWebViews(mWebView, null, h5ClipBoardTxt.trim());
            }
        }
    }

    /**
     * Shows or hides the secondary loading view from posted events; nothing happens before that
     * view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhWebLoadingEvent event) {
        try {
            if(mJingqiLoadingView==null){
                return ;
            }
            if(event.isShowLoading()){
                mJingqiLoadingView.showLoading();
            }else{
                mJingqiLoadingView.setGone();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Releases the bar helper, stops the close thread, and removes pending handler messages of the
     * last sent kind before unregistering from the event bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
        }
        if (closeViewThread != null) {
            if (closeViewThread.isAlive()) {
                closeViewThread.interrupt();
            }
            closeViewThread = null;
        }
        if (closeViewHandler != null && closeViewMsg != null) {
            closeViewHandler.removeMessages(closeViewMsg.what);
        }
        EventBusHelper2.unregister(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // 举报
        switch (view.getId()) {
            // Opens the report page for the tip's product, using brand id "0" when none is given;
            // nothing opens without a product id, but the menu is dismissed either way.
            case R.id.imgBtnReport:
                if (bottomTip != null) {
                    String pid = bottomTip.getID();
                    String brandID = bottomTip.getBrandID();
                    if (StringCheckUtil.isValidText(pid)) {
                        if (!StringCheckUtil.isValidText(brandID)) {
                            brandID = "0";
                        }
                        RouteUtil.openInform(this, QuasaliaApiUrls.getInstance2().getInformAwardUrl(pid, Session.newInstance(BrowerActivity.this).getDeviceId(), brandID), getString(R.string.inform_title));
                    }
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickBottomMenuRefreshBtn() {
        super.onClickBottomMenuRefreshBtn();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> result) {
        LogUtil.d("Browerctivity==>onEventMainThread");
        if (result == null) {
            return;
        }
        super.onEventMainThread(result);
        if(result.containsKey("event_bus_key_refresh_search_keyword")){
            if(mTopBarSearchEt==null || (mTopBarSearchEt!=null && mTopBarSearchEt.getVisibility()!= View.VISIBLE)){
                //搜索框不可见时不处理
                return ;
            }
            H5SearchEntity searchEntity = (H5SearchEntity) result.get("event_bus_key_refresh_search_keyword");
            if(searchEntity!=null){
                String keyword = searchEntity.getKeyword();
                String keywordH5Callback = searchEntity.getCallback();
                if(StringCheckUtil.isValidText(keyword)){
                    if(DeviceUtils2.isTopActivityMatch(mActivity,"BrowerActivity")){
                        mTopBarSearchEt.setText(keyword);
                    }
                    setH5Callback(keywordH5Callback,1,"成功");
                }else{
                    setH5Callback(keywordH5Callback,2,"失败");
                }
            }
        }
    }

    /**
     * Retry after a load error: type 0 prefers the view's current URL and then falls through to
     * the type 1 plain load, type 2 reloads with a token, and other types only show the loading
     * view.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        String url = mLoadingView.getWebViewUrl();
        int type = mLoadingView.getWebViewLoadType();
        switch (type) {
            case 0:
                // 优先使用webview当前的url，然后继续按类型1加载
                if (mWebView != null && StringCheckUtil.isValidText(mWebView.getUrl())) {
                    url = mWebView.getUrl();
                }
            case 1:
                if (openTbType > 0 && openTbType != 2) {
                    loadUrl(url, sourceMall, false);
                } else {
                    loadUrl(url, sourceMall);
                }
                // When online, the product bar is shown and reinitialized in order-page mode;
                // without a helper or network it is hidden.
                if (NetUtil.isNetworkAvailable(this)) {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.setOrderPageMode(true);
                        bottomTipNewUtil.initData();
                    }else{
                        mRlProductBar.setVisibility(View.GONE);
                    }
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (openTbType > 0 && openTbType != 2) {
                    loadUrlWithToken(url, sourceMall, false);
                } else {
                    loadUrlWithToken(url, sourceMall);
                }
                if (NetUtil.isNetworkAvailable(this)) {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.setOrderPageMode(true);
                        bottomTipNewUtil.initData();
                    }else{
                        mRlProductBar.setVisibility(View.GONE);
                    }
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The config and callback are stored for the later click, and styling goes through
     * runOnUiThread so the bridge may call this from any thread.
     */
    private void setTopRightBtn(String config, String callback) {
        rightBtnCallBack = callback;
        rightBtnConfig = config;
        runOnUiThread(() -> applyTopRightBtnStyle(config));
    }

    private void applyTopRightBtnStyle(String info) {
        initTopRightBtnStyle(info);
    }

    /**
     * The default right-button logic uses the rightBtnConfig and rightBtnCallBack stored by
     * setTopRightBtn.
     */
    @Override
    public void topRightClick() { // 点击右上角按钮
        defaultClickTopRightBtnLogic();
    }
}
