/*
 * Hosts a tab web page inside the main screen and changes its behaviour by the "tab_type" intent
 * extra: types 2 and 7 each clear their own badge counter in Session and hide the matching tip
 * view on MainActivity, type 6 pushes filtered clipboard text into the page once it has loaded and
 * on each later resume, and only type 2 registers a broadcast receiver. It subscribes to two
 * singleton refresh-listener managers in initializeViews and leaves them in onDestroy, reloading
 * the stored link when the manager for its own tab notifies. Script-driven top bar changes reach
 * the UI through a Handler message. Results for request code 316 lead, sometimes after a popup, to
 * one of several post-login routing paths built from a BottomTip.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.entity.BottomTip;
import com.quasalia.manager.BrandRefrushListenerManager;
import com.quasalia.manager.NpnRefrushListenerManager;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.receiver.LoginNineReceiver;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.TypeCodeMapper;
import com.quasalia.utils.RouteUtil;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.calrovel.R;
import com.dalvatia.controller.JsCallBackController;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to both refresh managers at once, but each callback checks tabType, so only the manager
 * matching this tab (2 or 7) has any effect.
 */
public class TabNinePointNineActivity extends BaseBrowerActivity implements NpnRefrushListenerManager.IListener, BrandRefrushListenerManager.IListener {
    private LoginNineReceiver mLoginNineReceiver;
    /**
     * Time of the previous back press in milliseconds; 0 means no press has been recorded yet,
     * which onBackPressed treats as the first press.
     */
    long mLastBackTime = 0;
    private NpnRefrushListenerManager npnRefrushListenerManager;
    private BrandRefrushListenerManager brandRefrushListenerManager;
    //页面是否加载完成，完成后再发剪切板内容
    private boolean isPageFinish = false;

    /**
     * Read from the "tab_type" extra with default 0; only the values 2, 6 and 7 trigger extra
     * behaviour in this class, and any other value gets the plain web page only.
     */
    private int tabType;
    /**
     * Read from the "web_isshowback" extra; when true the back and close buttons are hidden and
     * the back key needs a double press to quit the whole app.
     */
    private boolean isShowBack;
    /**
     * Last clipboard text sent to the page, set to an empty string whenever ClipBoardUtils rejects
     * it.
     */
    private String clipBoardText;
    /**
     * Cached reference to MainActivity's brand tip view, refreshed on every brand notification.
     */
    private ImageView ivBrandCircleTip;

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeData() {
        // The flag is set before calling the base method, so any base logic that reads it during
        // initializeData sees true.
        isNeedTransparentTopBar = true;
        super.initializeData();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // Without a transparent top bar, the placeholder view is sized to the status bar height
        // (on KitKat and later) so the content starts below the translucent status bar.
        if (!mIsTransparentTopBar) {
            View statusBarFixView = findViewById(R.id.status_bar_fix);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBarFixView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this)));
            }
            StatusBarUtil.updateStatusBarFixCanTranslucentBg(statusBarFixView, false);
            StatusBarUtil.setStatusBarTranslucent(this, true);
        }
        if (enterType != 0) {
            if (bottomMenuDialog != null) {
                bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
            }
        }
        // The extras must be read before registerReceiver below, because that method decides from
        // tabType whether to register anything.
        if (getIntent() != null) {
            isShowBack = getIntent().getBooleanExtra("web_isshowback", false);
            tabType = getIntent().getIntExtra("tab_type", 0);
        }
        registerReceiver();
        // Both registrations are undone in onDestroy; a missed removal would leave the singleton
        // managers holding this activity after it is gone.
        npnRefrushListenerManager = NpnRefrushListenerManager.getInstance();
        npnRefrushListenerManager.addListener(this);
        brandRefrushListenerManager = BrandRefrushListenerManager.getInstance();
        brandRefrushListenerManager.addListener(this);

        if (isShowBack) {
            mTopBarBack.setVisibility(View.GONE);
            mTopBarClose.setVisibility(View.GONE);
        }
        // The client is created after the base views are ready because its constructor takes the
        // base class's loading view.
        mWebViewClient = new MyWebViewClient(this, javaScriptList);
        mWebViewClient.setIsFinishSelf(isFinishSelf);
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.setWebViewClient(mWebViewClient);
        if (StringCheckUtil.isValidText(webLink)) {
            loadUrl(webLink);
            // After the first load the tab's badge counter is reset only when it is above zero;
            // the key is the user id when it is valid text, otherwise the fixed key "947", so
            // signed-out counts are kept apart from per-user ones.
            if (tabType == 2) {
                if (StringCheckUtil.isValidText(Session.newInstance(this).getUserId())) {
                    if (Session.newInstance(this).getNinePointNineNews(Session.newInstance(this).getUserId()) > 0) {
                        Session.newInstance(this).setNinePointNineNews(Session.newInstance(this).getUserId(), 0);
                        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                    }
                } else {
                    if (Session.newInstance(this).getNinePointNineNews("947") > 0) {
                        Session.newInstance(this).setNinePointNineNews("947", 0);
                        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                    }
                }
            } else if (tabType == 7) {
                if (StringCheckUtil.isValidText(Session.newInstance(this).getUserId())) {
                    if (Session.newInstance(this).getBrandSaleNews(Session.newInstance(this).getUserId()) > 0) {
                        Session.newInstance(this).setBrandSaleNews(Session.newInstance(this).getUserId(), 0);
                        MainActivity.getInstance().getIvBrandCircleTip().setVisibility(View.GONE);
                    }
                } else {
                    if (Session.newInstance(this).getBrandSaleNews("947") > 0) {
                        Session.newInstance(this).setBrandSaleNews("947", 0);
                        MainActivity.getInstance().getIvBrandCircleTip().setVisibility(View.GONE);
                    }
                }
            }
        }
        // Done last so the base class's jsInterface exists before the top bar callback is attached
        // to it.
        setJsInterfaceListener();
    }

    @Override
    public void initilizeTopBar() {
        super.initilizeTopBar();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // A manual refresh always zeroes the counter and hides the tip view, unlike
        // initializeViews, which only does so when the stored count is above zero.
        initRedCircleJudro();
    }

    /**
     * 控制小气泡是消失掉
     */
    private void initRedCircleJudro() {
        // Type 2 uses the nine-point-nine counter and tip, type 7 the brand sale counter and tip;
        // the user id, or "947" when it is not valid text, is the key.
        if (tabType == 2) {
            if (StringCheckUtil.isValidText(Session.newInstance(this).getUserId())) {
                Session.newInstance(this).setNinePointNineNews(Session.newInstance(this).getUserId(), 0);
            } else {
                Session.newInstance(this).setNinePointNineNews("947", 0);
            }
            MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
        } else if (tabType == 7) {
            if (StringCheckUtil.isValidText(Session.newInstance(this).getUserId())) {
                Session.newInstance(this).setBrandSaleNews(Session.newInstance(this).getUserId(), 0);
            } else {
                Session.newInstance(this).setBrandSaleNews("947", 0);
            }
            MainActivity.getInstance().getIvBrandCircleTip().setVisibility(View.GONE);
        }
    }


    /**
     * tab 为 2 时注册 LoginNineReceiver
     */
    @Override
    public void registerReceiver() {
        // Only tab type 2 creates mLoginNineReceiver, so for other tabs the field stays null and
        // onDestroy skips unregistering.
        if (tabType == 2) {
            mLoginNineReceiver = new LoginNineReceiver();
            IntentFilter filter = new IntentFilter();
            // The filter gets the highest priority constant, so for an ordered broadcast of this
            // action this receiver is ranked ahead of lower-priority receivers.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction("com.quasalia.android.NINE_FROM_TAB");
            registerReceiver(mLoginNineReceiver, filter);
        }

    }

    @Override
    public void loadUrl(String webLink) {
        // An empty or invalid link does not overwrite the stored webLink, but the base loadUrl is
        // still called with the given value and the top bar search is set up again.
        if (StringCheckUtil.isValidText(webLink))
            this.webLink = webLink;
        super.loadUrl(webLink, null);
        super.initTopBarSearch();
    }

    /**
     * 9.9网页的通知通知回调
     */
    @Override
    public void NpnNotifyActivity() {
        // The work is posted to the UI thread because it touches views and reloads the web view,
        // and the manager's calling thread is not assumed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignored unless this is tab type 2 and a valid link is stored; then the page
                // reloads and the counter and tip are cleared as in refresh.
                if (tabType == 2) {
                    if (StringCheckUtil.isValidText(webLink)) {
                        loadUrl(webLink);
                        if (StringCheckUtil.isValidText(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                            Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
                        } else {
                            Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews("947", 0);
                        }
                        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 品牌特卖的网页的通知通知回调
     */
    @Override
    public void brandNotifyActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same flow as NpnNotifyActivity but for tab type 7, with the brand tip view
                // checked for null before it is hidden.
                if (tabType == 7) {
                    if (StringCheckUtil.isValidText(webLink)) {
                        loadUrl(webLink);
                        if (StringCheckUtil.isValidText(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                            Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
                        } else {
                            Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews("947", 0);
                        }
                        ivBrandCircleTip = MainActivity.getInstance().getIvBrandCircleTip();
                        if (ivBrandCircleTip != null) {
                            ivBrandCircleTip.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the page only when the current link and the new "web_link" are
        // both non-empty and differ; for example, if webLink is empty, the new link is ignored.
        if (intent == null || intent.getExtras() == null)
            return;
        String webLinkUrl = intent.getStringExtra("web_link");
        if (EmptyCheckUtil.isNotEmpty(webLink) && EmptyCheckUtil.isNotEmpty(webLinkUrl) && !webLink.equals(webLinkUrl)) {
            webLink = webLinkUrl;
            loadUrl(webLinkUrl);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The resource ids come from the com.quasalia R class, not the app's own R used
            // elsewhere in this file.
            case com.quasalia.R.id.mTopBarBack:
                back();
                break;
            case com.quasalia.R.id.mTopBarClose:
                closeClick();
                break;
            case com.quasalia.R.id.mTopBarRight://分享的对话框
                if (bottomMenuDialog != null)
                    bottomMenuDialog.showShareWithType(null, "", mWebViewClient, webLink);
                break;
            case com.quasalia.R.id.mTopBarTextRight://刷新
                refresh();
                break;
            // If the page has not finished loading, a toast is shown and the method returns before
            // the bottom menu is dismissed; if mWebViewClient is null the menu is dismissed
            // without reading anything.
            case com.quasalia.R.id.imgBtnCopy:
                if (mWebViewClient != null) {
                    if (mWebViewClient.isLoaded()) {
                        mWebViewClient.readShareFromHtml(0, 2);
                    } else {
                        ToastUtil.getInstance(this).showShort("操作太快咯，请稍后再试");
                        return;
                    }
                }
                if (bottomMenuDialog != null)
                    bottomMenuDialog.dismiss();
                break;
            // Refresh from the menu needs a network connection; without one, a toast is shown and
            // the menu stays open.
            case com.quasalia.R.id.imgBtnRefresh:
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    refresh();
                    if (bottomMenuDialog != null)
                        bottomMenuDialog.dismiss();
                } else {
                    ToastUtil.getInstance().showShort(getResources().getString(R.string.no_network));
                }
                break;
        }
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void closeClick() {
        finish();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Retries with the URL stored in the loading view, which goes through loadUrl and so also
        // updates webLink when that URL is valid text.
        mLoadingView.showLoading();
        loadUrl(mLoadingView.getWebViewUrl());
    }

    @Override
    public void onBackPressed() {
        // With isShowBack set, the first press shows a toast and stores the time; a second press
        // less than 2000 ms later finishes every activity and kills the process. For example,
        // presses at 10000 and 11500 ms quit, while presses at 10000 and 12500 ms show the toast
        // again and store 12500.
        if (isShowBack) {
            long currentTime = System.currentTimeMillis();
            if (mLastBackTime != 0
                    && currentTime - mLastBackTime < 2000L) {
                finish();
                QuasaliaApplication.getInstance().finishAll();
                Process.killProcess(Process.myPid());
            } else {
                ToastUtil.getInstance(this).showShort(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(com.quasalia.R.string.exit_app_tip)) + "");
                mLastBackTime = currentTime;
            }
        } else {
            back();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("TabNinePointNineActivity==>onActivityResult:requestCode:" + requestCode);
        // Only a cancelled result with data and request code 316 is handled. When neither the
        // brand flag nor the all-store flag is set, the tip goes straight to JsInterface.gotoPage;
        // otherwise a non-null tip first passes through the return popup.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            if (requestCode == 316) {
                boolean isBrandFan = data.getBooleanExtra("brand_fan", false);
                boolean isAllStore = data.getBooleanExtra("all_store", false);
                BottomTip bottomTip = (BottomTip) data.getSerializableExtra("cgfData");
                if (!isBrandFan && !isAllStore) {
                    JsInterface jsInterface = new JsInterface(mActivity);
                    jsInterface.gotoPage(bottomTip);
                } else if (bottomTip != null) {
                    showReturnPopups(bottomTip.getPopupInfo(), (popupShow, customDialog) -> {
                        routePopupResult(isBrandFan, bottomTip, isAllStore, popupShow, customDialog);
                    });
                }
            }
        }

    }

    /**
     * Declared again here to log the event and pass it on to the base handler, with the
     * subscription set to the main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("TabNinePoinitNineActivity==>onEventMainThread");
        super.onEventMainThread(map);
    }

    @Override
    protected void onDestroy() {
        // Each cleanup is null-checked because the receiver is only created for tab type 2.
        super.onDestroy();
        if (mLoginNineReceiver != null) {
            unregisterReceiver(mLoginNineReceiver);
        }
        if (npnRefrushListenerManager != null) {
            npnRefrushListenerManager.removeListener(this);
        }
        if (brandRefrushListenerManager != null) {
            brandRefrushListenerManager.removeListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event, including back, is handed to the parent activity and its result is
        // returned, so this activity's own key handling is not used here.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only for tab type 6 after the first onPageFinished has set isPageFinish, so the
        // page is not sent clipboard text before it can receive it; text the filter rejects is
        // sent as an empty string.
        if (tabType == 6 && mWebView != null && isPageFinish) {
            clipBoardText = StringUtils.getCompareClipBoardText(this);
            if (!ClipBoardUtils.validateClipBoardTextFilter(clipBoardText, mContext)) {
                clipBoardText = "";
            }
            WebViewJsBridge.sendClipboardToWebViews(mWebView, null, clipBoardText);
        }

        //通知设置状态栏透明
        EventBusHelper2.getInstance().postKeyValue("setStatusBarTranslucent", true);
    }

    /**
     * Reused for each top bar change sent from the script callback; it is overwritten with a fresh
     * message every time.
     */
    private Message closeViewMsg;
    private Handler closeViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // What value 34 ties this handler to setJsInterfaceListener, with arg1 carrying the
            // top bar type and arg2 the scroll position. switchTopbar runs only when the type
            // differs from curTopbarType, so repeated reports of type 1 switch once and are then
            // ignored.
            if (msg.what == 34) {
                int topbarType = msg.arg1;
                LogUtil.d("TabNinePointNineActivity==setTopbar==scrollPos:" + msg.arg2 + ",topbarType:" + topbarType + ",callback:" + (String) msg.obj);
                if (topbarType != curTopbarType) {
                    curTopbarType = topbarType;
                    switchTopbar(topbarType);
                }
            }
        }
    };

    private void setJsInterfaceListener() {
        jsInterface.setTopbarCallback(new TopbarChangeCallback() {
            @Override
            public void changeTopbar(int scrollPos, int topbarType, String callback) {
                // Nothing is sent once the activity is finishing. Any exception while building or
                // sending the message is printed and reported instead of thrown back to the script
                // caller.
                if (closeViewHandler == null || isFinishing()) {
                    return;
                }
                try {
                    closeViewMsg = closeViewHandler.obtainMessage();
                    if (closeViewMsg != null) {
                        closeViewMsg.what = 34;
                        closeViewMsg.arg2 = scrollPos;
                        closeViewMsg.arg1 = topbarType;
                        closeViewMsg.obj = callback;
                        closeViewHandler.sendMessage(closeViewMsg);
                        // The script callback gets the current top bar height, which may still be
                        // the height from before the queued switch runs.
                        JsCallBackController.getInstance().setTopBarCallBack(callback, mWebView, mRlTopBar.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportTryCatchException(TabNinePointNineActivity.this, e);
                }
            }
        });
    }

    /**
     * 登录后处理跳转逻辑
     */
    @Override
    protected void fromH5CommonLogined(BottomTip bottomTip) {
        if (bottomTip != null) {
            String channelId = bottomTip.getChannel();
            String link;
            // When getNewDataSource is true the promotion URL is used, otherwise the plain link.
            if (bottomTip.getNewDataSource()) {
                link = bottomTip.getAppPromotionUrl();
            } else {
                link = bottomTip.getLink();
            }
            // Links on either of the two listed domains are normalised with getBasicUrl. Other
            // links containing "UserID" have it replaced with a channel id built from the tip's
            // channel and the current user id, and the rest are normalised with getBasicUrl too.
            if (link != null && (link.contains("quasalia.com") || link.contains("upin.com"))){
                String url = StringUtils.getBasicUrl(this, link);
                // Both link fields are set to the same final URL, so later readers get it
                // whichever data source flag they check.
                bottomTip.setLink(url);
                bottomTip.setAppPromotionUrl(url);
                // If ThirdPartAppUtil opens the tip in another app the flow stops here, with no
                // click report and no in-app page.
                if ( ThirdPartAppUtil.getInstance().openBottomTip(mActivity,bottomTip, url)) {
                    return;
                }
                PersonMatchOrderUtil.reportClick(this,bottomTip);
                RouteUtil.openCommonProductWithTip(this,bottomTip,null,null,url,null);
            } else {
                String url = "";
                if (link != null && link.contains("UserID")) {
                    String fourthTypeID = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(channelId, TypeCodeMapper.TYPE_ID_FOURTH), Session.newInstance(this).getUserId());
                    url = StringUtils.replaceUserId(link, fourthTypeID);
                } else {
                    url = StringUtils.getBasicUrl(this, link);
                }
                bottomTip.setLink(url);
                bottomTip.setAppPromotionUrl(url);
                if ( ThirdPartAppUtil.getInstance().openBottomTip(mActivity,bottomTip, url)) {
                    return;
                }
                PersonMatchOrderUtil.reportClick(this,bottomTip);
                RouteUtil.openCommonProductWithTip(this,bottomTip,null,null,url,null);
            }
        }
    }

    /**
     * 登录后处理全店跳转逻辑
     */
    private void fromAllStoreLogined(BottomTip bottomTip) {
        if (bottomTip != null) {
            String link;
            if (bottomTip.getNewDataSource()) {
                // The link is taken from the field chosen by the data source flag and normalised
                // first. Unlike the other two paths, the tip's own fields are not updated.
                link = StringUtils.getBasicUrl(this, bottomTip.getAppPromotionUrl());
            } else {
                link = StringUtils.getBasicUrl(this, bottomTip.getLink());
            }
            if ( ThirdPartAppUtil.getInstance().openBottomTip(mActivity,bottomTip, link)) {
                return;
            }
            // The unid check runs only after the third-party app attempt has failed, so it applies
            // to in-app opening only.
            link = StringUtils.checkUnid(this, link);
            // Search links get the clipboard text appended and a fixed title.
            if (link.contains("/home/tbsearch")) {
                RouteUtil.openMallDetailWithTip(this,StringUtils.appendClipBoard(link, this),"淘宝网","",bottomTip);
            } else {
                // "%24" is the URL-encoded "$", so both the raw and encoded placeholder forms are
                // replaced through GendanManager, using a type id resolved with TYPE_ID_SECOND.
                if (link.contains("$UserID") || link.contains("%24UserID")) {
                    String fourthTypeID = TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_SECOND);
                    link = GendanManager.getInstance(this).getGendanUrl(fourthTypeID, link);
                }
                RouteUtil.openMallDetailWithTip(this, link,"","",bottomTip);
            }
        }
    }

    /**
     * 登录后处理品牌跳转逻辑
     */
    private void fromBrandLogined(BottomTip bottomTip) {
        if (bottomTip != null) {
            String link;
            // Only the field chosen by the data source flag is normalised and written back, and
            // that normalised link is what the browser opens.
            if (bottomTip.getNewDataSource()) {
                link = StringUtils.getBasicUrl(this, bottomTip.getAppPromotionUrl());
                bottomTip.setAppPromotionUrl(link);
            } else {
                link = StringUtils.getBasicUrl(this, bottomTip.getLink());
                bottomTip.setLink(link);
            }
            if ( ThirdPartAppUtil.getInstance().openBottomTip(mActivity,bottomTip, link)) {
                return;
            }
            PersonMatchOrderUtil.reportClick(this,bottomTip);
            RouteUtil.openBrowserWithTip(this,bottomTip,link,null);
        }
    }

    /**
     * 弹窗回调后处理登录后跳转
     */
    private void routePopupResult(boolean isBrandFan, BottomTip bottomTip, boolean isAllStore, boolean popupShow, PopupWindow customDialog) {
        // Nothing happens unless the popup reports it was shown; when both flags are true the
        // brand path wins over the all-store path.
        if (popupShow) {
            if (isBrandFan) {
                fromBrandLogined(bottomTip);
            } else if (isAllStore) {
                fromAllStoreLogined(bottomTip);
            }
        }
    }

    private class MyWebViewClient extends BaseWebViewClient {
        public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> list) {
            // The activity's mLoadingView is passed to the base client, so it must already be set
            // when the client is built in initializeViews.
            super(activity, list, TabNinePointNineActivity.this.mLoadingView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // For tab type 6 each finished page load marks the page ready and sends the filtered
            // clipboard text, and every later onResume then sends it again.
            if (TabNinePointNineActivity.this.tabType == 6 && TabNinePointNineActivity.this.mWebView != null) {
                TabNinePointNineActivity.this.isPageFinish = true;
                TabNinePointNineActivity.this.clipBoardText = StringUtils.getCompareClipBoardText(TabNinePointNineActivity.this);
                if (!ClipBoardUtils.validateClipBoardTextFilter(TabNinePointNineActivity.this.clipBoardText, TabNinePointNineActivity.this.mContext)) {
                    TabNinePointNineActivity.this.clipBoardText = "";
                }
                WebViewJsBridge.sendClipboardToWebViews(TabNinePointNineActivity.this.mWebView, null, TabNinePointNineActivity.this.clipBoardText);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Adds nothing of its own; URL handling is left entirely to BaseWebViewClient.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
