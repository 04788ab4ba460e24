/*
 * Shows a product or promotion web page in a WebView, framed by a top bar that can turn
 * transparent, a native bottom product bar run by BottomTipNewUtil, and two JavaScript bridges
 * named DOCUMENT and AndroidApi. initializeData copies either a BottomTip or a Recommand from the
 * launching Intent into many fields. initializeViews then builds the bars and the WebView and, in
 * most cases, calls gendangJump, which picks a product code and pop type and leads through
 * dealGendangUrl and getEncryptionId to loadUrl. Along that path the link may get a server-issued
 * unid before TaobaoUtil opens it. Page events from MyWebViewClient drive bottom bar visibility,
 * the favorite button and the view-order button, while page requests to close or restyle reach the
 * main thread as messages to closeViewHandler. Click statistics, the countdown timer with its end
 * dialog, and the teardown in onDestroy all work on the same activity fields.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.callback.BottomTipAnimCallBack;
import com.quasalia.callback.FavoriteStatusCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ChaoGaoFanProductTime;
import com.quasalia.entity.CommonH5Entity;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.H5SearchEntity;
import com.quasalia.entity.ProductDetailInfo;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Share;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.receiver.LoginNineReceiver;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.BottomTipNewUtil;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.FavoriteUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.ParseHtmlContentUtils;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.RecommandTypeUtil;
import com.quasalia.utils.SearchHintUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.callback.SendCallBack;
import com.quasalia.view.BottomMenuNewDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ProductCodeUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UrlUtils;
import com.talvotix.utils.ga.listener.GaGetStartUrl;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.WebMonitorCallBack;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.google.gson.Gson;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvatia.controller.JsCallBackController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides handling clicks, the activity is the LoadingView retry listener
 * (onLoadingSubmitBtnClick), a Handler.Callback whose handleMessage reports share results back to
 * the page, and the GaGetStartUrl source that returns the web_link extra.
 */
public class CommonProductActivity extends AbsFragmentActivity implements View.OnClickListener, LoadingView.OnSubmitBtnClickListener, Handler.Callback, GaGetStartUrl {

    /**
     * Intent extra key read in initializeData. When the extra is absent the flag defaults to true,
     * and loadUrl then goes through TaobaoUtil.showH5Page with all the product fields instead of
     * the plain openH5Page call.
     */
    public static String IS_USE_BC_LOAD_URL = "is_use_bc_load_url";
    /**
     * Records which background initStatusBarFix gave the status bar placeholder, so that
     * switchTopbar can pick the matching alpha when the bar turns transparent: 0.5 for the fix
     * color, 0 for white.
     */
    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;
    /**
     * Unid with the channel code appended. It comes from the BottomTip extra, from getEncryptionId
     * (server unid plus product code) or from a link's unid parameter via getUnid, and
     * onPageStarted writes it into matching URLs when popDialogType is 66.
     */
    private String encryptionWithChannel;
    /**
     * Server unid without the channel suffix, sent with click statistics. It stays null until one
     * of the two encryption requests succeeds.
     */
    private String encryptionId;
    /**
     * Last link handed to loadUrl, or the link built in getEncryptionId after the unid was
     * substituted. Its originfortrack parameter feeds origin.
     */
    private String chaoGaoFanUrl;
    /**
     * Used only by the old-data countdown path of bottomTipCallBack. When it is null, that path
     * hides the countdown label and starts no timer.
     */
    private ChaoGaoFanProductTime countDown;
    /**
     * Lets onResume skip the needRefreshPrePage handoff on the first resume, the one that follows
     * creation.
     */
    private boolean isFirstEnter = true;
    /**
     * Chooses which BottomTip fields feed sourceMall and the link (mall identifier with promotion
     * URL, or source mall with link) and which countdown source bottomTipCallBack uses. The
     * Recommand path sets it to true, except for userType 0 or 1 in the search module types.
     */
    private boolean isUseNewData;
    private H5NativeSearchConfig h5NativeSearchConfig;
    private RelativeLayout mTopBarBack;
    private RelativeLayout mTopBarClose;
    private RelativeLayout mTopBarRight;
    private TextView mTopBarText;
    private ProgressBar mProgress;
    private ImageView mIvTopBarClose;
    private ImageView mIvTopBarBack;
    private ImageView mIvTopBarRight;
    /**
     * Zero-based position from the BottomTip. Statistics send it as index + 1, so position 0 is
     * reported as "1".
     */
    private int index;
    private String positionType;
    private String label;
    /**
     * Taken from the BottomTip. When it is 1, click records also go to
     * StatsTracker.trackClickWithOrigin; any other value skips that tracker.
     */
    private int collect = 0;
    /**
     * Keyword and index of the Recommand. They are sent only with search-click records for the
     * search module types.
     */
    private String navSearchKeyword;
    private int navIndex;
    /**
     * Bottom menu type from either extra. A nonzero value makes initializeViews show the menu, 1
     * triggers submitUseridAndProductId, and ParseHtmlContentUtils can replace it later through
     * updateBottomMenuType.
     */
    private int enterType;
    /**
     * Visibilities that BottomMenuNewDialog reports for the right-side icon and text button.
     * setIsShowViewOrder hides or restores a button only when its reported state is VISIBLE, so
     * buttons the menu never showed are left alone.
     */
    private int topBarRightVisible;
    private int topBarTvRightVisible;
    private BottomMenuNewDialog bottomMenuDialog;
    private ParseHtmlContent parseHtmlContent;
    private ParseHtmlContentUtils parseHtmlContentUtils;
    private ParseHtmlContent.IShareContent mIShareContent;
    private ShareSdkUtils.ISendCallBack iSendCallBack;
    private Share share;
    //需要返利的连接
    private String webLink;
    /**
     * Set to each link passed to loadUrl while the network check passes.
     */
    private String firstWebLink;
    private String webTitle;
    /**
     * Filled by the two public setters and used on a later onResume, which forwards both values to
     * jsInterface.needRefreshPrePage and then resets them to 0 and null.
     */
    private String needRefreshPrePageURL;
    private int needRefreshPrePage = 0;
    private MyWebViewClient mWebViewClient;
    private BaseWebChromeClient mWebChromeClient;
    private WebView mWebView;
    private JsInterface jsInterface;
    private LoadingView mLoadingView;
    private Session mSession;
    private ImageView mIvTopBarCloseWhite;
    private ImageView mIvTopBarBackWhite;
    private ImageView mIvTopBarRightWhite;
    private View mStatusBarFix;
    /**
     * Status bar height. initStatusBarFix measures it only for a transparent top bar on KitKat or
     * later; otherwise it stays 0.
     */
    private int mStatusHeight;
    private int mStatusBarColor = STATUS_BAR_FIX_COLOR;
    private BottomTip bottomTip;
    private View mRlProductBar;
    private XRefreshView xRefreshView;
    /**
     * Open-detail mode from the extras. The value 1 makes initializeData use an empty title
     * instead of the mall name, and loadUrl passes the mode on to showH5Page.
     */
    private int openDetailType;
    protected RelativeLayout mTopBarSearchRL;
    private TextView mTopBarViewOrder;
    int voucherType;
    /**
     * 用来显示搜索结果的keyword
     */
    protected EditText mTopBarSearchEt;
    protected ImageButton mTopBarCollect;
    /**
     * Favorite status string last returned by a FavoriteUtil callback. The bottom-tip popup
     * callback changes the collect button only once this is valid text.
     */
    private String curStatus;
    private RelativeLayout mRlTopBar;
    private FrameLayout mFramWebview;
    private TextView mTopBarTextRight;
    String origin;
    /**
     * Product model from the project_info extra. It is null on the BottomTip path until
     * getNewProductDetailInfo fills it, and whether it is present decides branches in gendangJump,
     * dealGendangUrl and the bottom bar setup.
     */
    private Recommand recommand;
    private String mixid;
    int searchSid;
    private String returnPrice;
    int userType;
    /**
     * Taken from the BottomTip. The value 2 together with a valid channelCode sends gendangJump
     * into its own branch.
     */
    private int LQJType;
    private String lastPrice;
    private String searchComeFrom;
    private String finallyPrice;
    private int categoryPosition;
    /**
     * Reference to recommand taken at the end of the native branch of initializeData.
     * getEncryptionId reads it to choose between the substituted link and a rebuilt promotion URL,
     * so a later reassignment of recommand does not reach it.
     */
    private Recommand mTmpRecomand;
    private BottomTip mTmpBottomTip;
    private String recommandId;
    private String brandID;
    private String sourceMall;
    private String sourceType;
    /**
     * Pieces of the decoded link, split on "http" and on "https". isRedirect keeps them so that
     * dealWebViewCanGoBack can test whether a later page URL contains one of the embedded targets.
     */
    private String[] strHttp;
    private String[] strHttps;
    /**
     * True when no BottomTip extra was given. It selects the showTbDetail and isNeedKeepDialog
     * overloads without isActiveTb and enables the native handling in redPackageClick.
     */
    private boolean isNativeComeFrom;
    /**
     * Recommendation type from RecommandTypeUtil. onPageStarted rewrites a URL's unid only when
     * this equals 66.
     */
    private int popDialogType;
    /**
     * Created in initializeViews only when the BottomTip or Recommand checks pass, so it can be
     * null for the whole life of the screen. Every use is null-checked, and onDestroy sets it back
     * to null.
     */
    private BottomTipNewUtil bottomTipNewUtil;
    private String comeFrom;
    String productType;
    String channelCode;
    private int moduleType;
    private int isGaoYong;
    private int fromType;
    private String pid;
    private String sid;
    private boolean hasCashGift = false;
    String mallProductID;
    /**
     * Registered in initializeViews and unregistered in onDestroy. registerReceiver creates a new
     * instance on each call.
     */
    private LoginNineReceiver mLoginNineReceiver;
    boolean isUseBCLoadUrl = true;
    /**
     * True when ThirdPartAppUtil reports a nonzero top bar type for webLink. It lets the web
     * frame, progress bar and loading view extend under the top bar and enables the status bar
     * placeholder.
     */
    private boolean mIsTransparentTopBar = false;
    /**
     * Last top bar type applied through message 34, starting at 0 (opaque). A repeated type is
     * ignored, so switchTopbar runs only when the type changes.
     */
    private int curTopbarType = 0;
    /**
     * Name of a page-side JS function registered through WebMonitorCallBack. While it is set,
     * finish() calls that function instead of closing, unless isH5close is true.
     */
    String finishCallBack;
    /**
     * Set after the first back navigation inside the WebView. From then on, a started page whose
     * URL contains quasalia/tdjconver finishes the activity.
     */
    private boolean isCanGoBack = false;
    /**
     * Thread started for each JS close request. A new request interrupts and replaces the previous
     * one, and onDestroy interrupts the last one.
     */
    private Thread closeViewThread;
    /**
     * Last message built for closeViewHandler. onDestroy uses its what value to drop queued
     * messages.
     */
    private Message closeViewMsg;
    /**
     * Set by a type 2 close request from the page, so that finish() closes at once instead of
     * calling finishCallBack again.
     */
    private boolean isH5close = false;
    /**
     * 显示在对话框内的webview
     */
    private WebView h5DialogWebView = null;
    /**
     * WebView inside the bottom bar. Like h5DialogWebView it receives the AndroidApi interface,
     * and it is the second target when a close request fails.
     */
    private WebView bottomBarh5DialogWebView = null;
    /**
     * Receives events from BottomTipNewUtil: popup visibility changes, retry clicks, countdown
     * setup and the end of an activity.
     */
    private BottomTipNewUtil.BottomTipCallBack bottomTipCallBack = new BottomTipNewUtil.BottomTipCallBack() {
        @Override
        public void popDialogStatus(boolean isPopHide, int popType) {
            // For the plain full-screen popup only the collect button follows isPopHide (true
            // hides it, false shows it); the full-screen type also hides or shows the title. The
            // collect button is left alone until a favorite status is known.
            if (popType == BottomTipNewUtil.TYPE_FULL_SCREEN_PLAIN) {
                if (TextFormatUtils.isValidText(curStatus)) {
                    mTopBarCollect.setVisibility(isPopHide ? View.GONE : View.VISIBLE);
                }
            } else if (popType == BottomTipNewUtil.TYPE_FULL_SCREEN) {
                mTopBarText.setVisibility(isPopHide ? View.GONE : View.VISIBLE);
                if (TextFormatUtils.isValidText(curStatus)) {
                    mTopBarCollect.setVisibility(isPopHide ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void onLoadingSubmitBtnClick(int popDialogType) {
            // Only the single-item bottom type forwards the retry to the activity's own
            // onLoadingSubmitBtnClick; other popup types ignore it.
            if (popDialogType == BottomTipNewUtil.TYPE_SINGLE_ITEM) {//底部单条
                CommonProductActivity.this.onLoadingSubmitBtnClick();
            }
        }

        @Override
        public void dealCountdown(TextView tvBottomBarTimePass) {
            // On the new-data path totalMs was already stored by getNewProductDetailInfo; the
            // old-data path copies it from countDown first. Without countDown on the old path the
            // label is hidden and no timer starts.
            if (isUseNewData) {
                CommonProductActivity.this.dealCountdown(tvBottomBarTimePass);
            } else {
                if (countDown != null) {
                    totalMs = countDown.getTotalMS();
                    CommonProductActivity.this.dealCountdown(tvBottomBarTimePass);
                } else {
                    tvBottomBarTimePass.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void dealActivityEnd() {//活动结束
            showEndDialog();
        }
    };
    /**
     * Runs when a bottom-tip animation ends: opens the product through TaobaoUtil.showTbDetail,
     * records the click and closes this screen one second later.
     */
    private BottomTipAnimCallBack mBottomtipAnimCallBack = new BottomTipAnimCallBack() {
        @Override
        public void singleItemAnimEnd() {//单独进入底部单条
            // Only module types 1, 4, 5, 9 and 10 react. For any other type the end of the
            // animation does nothing and the screen stays open.
            if (moduleType == 1 || moduleType == 4 || moduleType == 5 || moduleType == 10 || moduleType ==9 ) {
                if (isNativeComeFrom) {
                    // The native path uses the overload without isActiveTb; a BottomTip launch
                    // passes the tip's flag.
                    TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                            mallProductID, channelCode, webLink, moduleType, isGaoYong);
                } else {
                    TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                            mallProductID, channelCode, webLink, moduleType, isGaoYong, isActiveTb);
                }
                if (mWebView != null) {
                    // The close is posted through the WebView with a 1000 ms delay, so it is
                    // skipped if the WebView is already gone. finish() itself can still turn into
                    // a page callback when finishCallBack is set.
                    mWebView.postDelayed(() -> finishAfterSingleItem(), 1000);
                }
                recordClickData();
            }
        }

        private void finishAfterSingleItem() {
            CommonProductActivity.this.finish();
        }

        @Override
        public void moreItemAnimEnd() {
            // Same steps as singleItemAnimEnd, but without the module type filter.
            if (isNativeComeFrom) {
                TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                        mallProductID, channelCode, webLink, moduleType, isGaoYong);
            } else {
                TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                        mallProductID, channelCode, webLink, moduleType, isGaoYong, isActiveTb);
            }
            if (mWebView != null) {
                mWebView.postDelayed(() -> finishAfterMoreItem(), 1000);
            }
            recordClickData();
        }

        private void finishAfterMoreItem() {
            CommonProductActivity.this.finish();
        }

        @Override
        public void redPackageClick() {//红包模式的红包点击
            if (isNativeComeFrom) {
                bottomTipNewUtil.dismissDialogAnimated();
                isClick = true;
                recordClickData();
                if (mWebView != null) {
                    if (hasCashGift) {
                        gendangJump();
                        return;
                    } else {
                        if (!TaobaoUtil.getInstance().checkWhiteList(mWebView.getUrl()))
                            return;
                        TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                                mallProductID, channelCode, mWebView.getUrl(), moduleType, isGaoYong);
                    }
                }
                if (TaobaoUtil.getInstance().checkProductTypeSwitch(productType, "chaogaofan")) {
                    TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                            mallProductID, channelCode, webLink, moduleType, isGaoYong);
                }
            } else {
                TaobaoUtil.getInstance().showTbDetail(mActivity, pid, sourceMall, productType,
                        mallProductID, channelCode, webLink, moduleType, isGaoYong, isActiveTb);
            }
            if (mWebView != null) {
                mWebView.postDelayed(() -> finishAfterRedPackage(), 1000);
            }
        }

        private void finishAfterRedPackage() {
            CommonProductActivity.this.finish();
        }
    };
    private boolean isAiTaobao = false;
    boolean isClick = false;
    private boolean isSubmitUserIdAndProductId = false;
    protected boolean isFinishSelf = false;
    private boolean isHasRedirect = false;
    private String newUrl;
    boolean isActiveTb;

    /**
     * Sends the event spxq_sgd with a single key that holds the chosen menu action. The refresh
     * and report menu items use it.
     */
    private void addUmeng(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("选择", value);
        CrashReporter.onEvent(this, "spxq_sgd", map);
    }

    @NonNull
    private String getSearchKeyword(String keyword) {
        if (!TextFormatUtils.isValidText(keyword) || "blank".equals(keyword.trim().toLowerCase().replaceAll("\"", ""))) {
            keyword = "";
        }
        if (!TextFormatUtils.isValidText(keyword)) {
            SearchHintUtil.setSearchHint(Session.newInstance(mContext), mTopBarSearchEt,getResources().getString(R.string.quasalia_search_hint));
        }
        return keyword;
    }

    /**
     * Opens the product from a return popup after login. It picks the promotion URL or the link by
     * data source, normalizes it with StringUtils.getBasicUrl and writes the result back to both
     * fields. If ThirdPartAppUtil opens it, nothing else happens; otherwise the click is reported
     * and a new product screen is started with the tip.
     */
    protected void fromH5CommonLogined(@NonNull BottomTip data) {
        if (data != null) {
            String link = "";
            if (data.getNewDataSource()) {
                link = data.getAppPromotionUrl();
            } else {
                link = data.getLink();
            }
            String openUrl = StringUtils.getBasicUrl(mActivity, link);
            data.setLink(openUrl);
            data.setAppPromotionUrl(openUrl);
            if (ThirdPartAppUtil.getInstance().openBottomTip(mActivity, data, openUrl)) {
                return;
            }
            PersonMatchOrderUtil.reportClick(mActivity, data);
            PageJumpUtil.openCommonProductWithTip(mActivity, data, null,
                    null, openUrl, null);
        }
    }

    /**
     * 设置对应图片
     */
    private void setTopBarIcons() {
        // Used only when the top bar type is 2; it replaces the three white-variant icons.
        mIvTopBarBackWhite.setImageResource(R.drawable.btn_back3);
        mIvTopBarCloseWhite.setImageResource(R.drawable.btn_close3);
        mIvTopBarRightWhite.setImageResource(R.drawable.btn_share3);
    }

    /**
     * Shows or hides the view-order text button and swaps the right-side share icon and text
     * button with it. A side button is changed only when the bottom menu reported it as VISIBLE.
     */
    private void setIsShowViewOrder(boolean isshow) {
        if (isshow) {//显示查看订单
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

    private void checkShowViewOrder(String url) {
        // Does nothing unless the session flag is exactly "1". Then the view-order button appears
        // only on pages whose URL contains the trade path in the literal and is hidden on every
        // other page. onPageFinished skips this check for the first finished page.
        String isShowViewOrder = mSession.getCommonShowViewOrder();
        if ("1".equals(isShowViewOrder)) {
            if (TextFormatUtils.isValidText(url) && url.contains("h5.m.taobao.com/app/trade")) {
                setIsShowViewOrder(true);
            } else {
                setIsShowViewOrder(false);
            }
        }
    }
    /**
     * 处理倒计时时间
     */
    private String totalMs;
    /**
     * Remaining milliseconds of the countdown. The scheduler thread lowers it, and showEndDialog
     * sets it to zero.
     */
    private long currentTime;
    /**
     * Single-thread scheduler for the countdown. Each dealCountdown call replaces it, and
     * onDestroy shuts it down.
     */
    private ScheduledExecutorService executorService;

    /**
     * Starts the bottom bar countdown from totalMs, a millisecond count held as text; invalid text
     * hides the label. Example: "5000" shows the 5000 ms label at once, then a task runs every
     * second, subtracts 1000 and posts labels for 4000 down to 0. The next tick finds 0 and posts
     * showEndDialog, and later ticks keep posting it. Zero or a negative value shows the end
     * dialog without starting a timer. Non-numeric text throws in Long.valueOf and is only
     * reported.
     */
    private void dealCountdown(TextView tvBottomBarTimePass) {
        try {
            if (!TextFormatUtils.isValidText(totalMs)) {
                tvBottomBarTimePass.setVisibility(View.GONE);
                return;
            }
            tvBottomBarTimePass.setVisibility(View.VISIBLE);
            //总时间
            currentTime = Long.valueOf(totalMs);
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (currentTime > 0) {
                        currentTime = currentTime - 1 * 1000;
                        final String[] mTime = DateUtils.splitDurationToStrings(currentTime);
                        // The task runs on the scheduler thread, so the label change is posted to
                        // the view.
                        tvBottomBarTimePass.post(new Runnable() {
                            @Override
                            public void run() {
                                tvBottomBarTimePass.setText("剩" + mTime[0] + "天 " + mTime[1] + ":" + mTime[2] + ":" + mTime[3]);
                            }
                        });
                    } else if (currentTime <= 0) {
                        tvBottomBarTimePass.post(new Runnable() {
                            @Override
                            public void run() {
                                showEndDialog();
                            }
                        });
                    }
                }
            };
            if (currentTime > 0) {
                // A previous timer is shut down first, so only the new task keeps scheduling
                // ticks. The new task first runs one second after the label set just below.
                if (null != executorService) {
                    executorService.shutdown();
                }
                executorService = Executors.newScheduledThreadPool(1);
                String[] mTime = DateUtils.splitDurationToStrings(currentTime);
                tvBottomBarTimePass.setText("剩" + mTime[0] + "天 " + mTime[1] + ":" + mTime[2] + ":" + mTime[3]);
                executorService.scheduleWithFixedDelay(task, 1000, 1000, TimeUnit.MILLISECONDS);
            } else if (currentTime <= 0) {
                showEndDialog();
            }
            LogUtil.d("dealCountdown currentTime:" + currentTime);
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(this, e);
        }
    }


    /*
     * 活动结束弹框
     */
    private MaterialDialog mDialogOut;

    /**
     * Sets currentTime to zero so that a running countdown task takes its end branch. The dialog
     * is shown only if initEndDialog has built it, the screen is not finishing and the dialog is
     * not already visible, which keeps repeated ticks from stacking it.
     */
    private void showEndDialog() {
        currentTime = 0;
        if (!isFinishing()) {
            if (mDialogOut != null && !mDialogOut.isShowing()) {
                mDialogOut.show();
            }
        }
    }

    /**
     * Builds the end-of-activity dialog. Its positive button releases the bottom bar and finishes
     * the screen; the negative callback adds nothing to the default handling.
     */
    private void initEndDialog() {
        mDialogOut = DialogUtil.createIconDialog(CommonProductActivity.this, "提示",
                com.calrovel.R.color.black, "该活动已结束，去看看其他的活动吧",
                com.calrovel.R.color.black, "", R.color.material_dialog_left_text_color,
                "好的", com.calrovel.R.color.common_main_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (bottomTipNewUtil != null) {
                            bottomTipNewUtil.release();
                        }
                        CommonProductActivity.this.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, false);
    }

    /**
     * 搜索结果等模块的跳转
     */
    private void dealSearchResultType(String productType, int moduleType) {
        if (TextFormatUtils.isValidText(productType)) {
            String chaoGaoFanErWeiMaUrl = null;
            switch (productType) {
                case "quasalia":
                    if (searchSid == 5 || searchSid == 14) {
                        String productCode = ProductCodeUtil.getQuasaliaProductCode(moduleType);
                        String popDialogType = "27";
                        dealGendangUrl(productCode, popDialogType);
                    } else if (searchSid == 0 && (userType == 998 || userType == 999)) {
                        String productCode = ProductCodeUtil.getQuasaliaProductCode(moduleType);
                        String popDialogType = "27";
                        dealGendangUrl(productCode, popDialogType);
                    } else {
                        String productCode = ProductCodeUtil.getNomalQuasaliaProductCode(moduleType);
                        String popDialogType = "27";
                        dealGendangUrl(productCode, popDialogType);
                    }
                    break;
                case "zhekou":
                    String productCode = ProductCodeUtil.getDiscountProductCode(moduleType);
                    String popDialogType = "83";
                    dealGendangUrl(productCode, popDialogType);
                    break;
                case "lingquanjian":
                    // userType 0 or 1, and userType 996, each get their own code; every other user
                    // type uses getLQJProductCode. All three use pop type "61".
                    if (userType == 0 || userType == 1) {
                        String tmpProductCode = ProductCodeUtil.getLQJOutsideProductCode(moduleType);
                        dealGendangUrl(tmpProductCode, "61");
                    } else if (userType == 996) {
                        String tmpProductCode = ProductCodeUtil.getLQJSQProductCode(moduleType);
                        dealGendangUrl(tmpProductCode, "61");
                    } else {
                        String tmpProductCode = ProductCodeUtil.getLQJProductCode(moduleType);
                        dealGendangUrl(tmpProductCode, "61");
                    }
                    break;
                case "chaogaofan":
                    chaoGaoFanErWeiMaUrl = ProductCodeUtil.getChaoGaoFanProductCode(moduleType);
                    dealGendangUrl(chaoGaoFanErWeiMaUrl, "85");
                    break;
                default:
                    productCode = ProductCodeUtil.getNomalQuasaliaProductCode(moduleType);
                    popDialogType = "84";
                    dealGendangUrl(productCode, popDialogType);
                    break;
            }
        } else {
            String productCode = ProductCodeUtil.getNomalQuasaliaProductCode(moduleType);
            String popDialogType = "84";
            dealGendangUrl(productCode, popDialogType);
        }
    }

    /**
     * 9点9包邮界面的跳转
     */
    private void dealNinePointNineProductType(String productType) {
        if (TextFormatUtils.isValidText(productType)) {
            switch (productType) {
                case "zhekou":
                    dealGendangUrl("np", "83");
                    break;
                case "chaogaofan":
                    dealGendangUrl("rp", "85");
                    break;
                case "lingquanjian":
                    dealGendangUrl("qp", "61");
                    break;
                case "quasalia":
                    dealGendangUrl("m", "27");
                    break;
                default:
                    dealGendangUrl("m", "84");
                    break;
            }
        } else {
            String productCode = "m";
            String popDialogType = "84";
            dealGendangUrl(productCode, popDialogType);
        }
    }

    /**
     * Builds and loads the channel link. When sourceMall contains one of the four mall markers,
     * the link needs a server unid: getEncryptionId is called with channelCode if it is valid,
     * else with productCode, and popDialogType is not used. Otherwise an integer channelCode
     * replaces popDialogType, GendanManager builds the link, and the link is loaded unless it
     * comes back empty. Statistics are then fetched through getEncryptionIdForRecord, whether or
     * not anything was loaded.
     */
    private void dealGendangUrl(String productCode, String popDialogType) {
        if (TextFormatUtils.isValidText(sourceMall) && (sourceMall.contains("taobao") || sourceMall.contains("tmall") || sourceMall.contains("淘宝") || sourceMall.contains("天猫"))) {
            if (TextFormatUtils.isValidText(channelCode)) {
                getEncryptionId(webLink, channelCode);
            } else {
                getEncryptionId(webLink, productCode);
            }
        } else {
            if (TextFormatUtils.isValidText(channelCode)) {
                // Example: channelCode "123" turns popDialogType "27" into "123", while "abc"
                // leaves "27" in place.
                if (TextFormatUtils.isValidText(channelCode) && TextFormatUtils.isSignedInteger(channelCode)) {
                    popDialogType = channelCode;
                }
            }
            String url = GendanManager.getInstance(this).getGendanUrl(popDialogType, webLink);
            if (TextFormatUtils.isValidText(url)) {
                // With a Recommand, type 66 loads its own promotion URL as it is (or nothing if
                // that is empty), type 2 rebuilds the link around the promotion URL, and any other
                // type loads the built link.
                if (recommand != null) {
                    int type = RecommandTypeUtil.getRecommandType(recommand,true);
                    String targetUrl = recommand.getAppPromotionUrl();
                    if (type == 66) {
                        if (TextFormatUtils.isValidText(targetUrl)) {
                            loadUrl(targetUrl);
                        }
                    } else if (type == 2) {
                        url = GendanManager.getInstance(this).getGendanUrl(popDialogType, targetUrl);
                        loadUrl(url);
                    } else {
                        loadUrl(url);
                    }
                } else {
                    loadUrl(url);
                }
            }
            getEncryptionIdForRecord();
        }
    }

    /**
     * 获取加密unid后加载返利链接
     *
     * @param url
     * @param productCode 拼接在加密unid后的渠道码
     */
    private void getEncryptionId(final String url, final String productCode) {
        if (NetUtil.checkNetwork(CommonProductActivity.this, true)) {
            if (bottomTipNewUtil != null && bottomTipNewUtil.getDialogExpanded()) {
                mLoadingView.setGone();
            }
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(CommonProductActivity.this).getToken();
            HttpClientUtil.getInstance().get(CommonProductActivity.this, QuasaliaApiUrls.getInstance2().getDynamicEncryption(),
                    params, token, new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                                mLoadingView.setGone();
                                String result = new String(responseBody);
                                if (TextFormatUtils.isValidText(result)) {
                                    LogUtil.d("responseInfo.result" + result);
                                    LoginResult info = JsonUtil.fromJson(result, LoginResult.class);
                                    if (info != null) {
                                        encryptionId = info.getUnidstring();
                                        // Example: unidstring "k7" with productCode "m" gives
                                        // "k7m", which replaces the unid token in url.
                                        encryptionWithChannel = encryptionId+productCode;
                                        chaoGaoFanUrl = StringUtils.replaceTokenReg(url, "unid", encryptionWithChannel);
                                        LogUtil.d("chaoGaoFanUrl:" + chaoGaoFanUrl);
                                        // A cash gift always uses the substituted link.
                                        // Recommendation type 2 puts the same unid into the
                                        // promotion URL and loads that instead. Any other case,
                                        // including a missing Recommand, loads the substituted
                                        // link.
                                        if (mTmpRecomand != null) {
                                            if (mTmpRecomand.isHasCashGift()) {
                                                loadUrl(chaoGaoFanUrl);
                                            } else {
                                                int type = RecommandTypeUtil.getRecommandType(mTmpRecomand,true);
                                                String appPromotionUrl = mTmpRecomand.getAppPromotionUrl();
                                                LogUtil.d("appPromotionUrl:" + appPromotionUrl);
                                                if (type == 2) {
                                                    appPromotionUrl = StringUtils.replaceTokenReg(appPromotionUrl, "unid", encryptionId + productCode);
                                                    chaoGaoFanUrl = appPromotionUrl;
                                                    loadUrl(appPromotionUrl);
                                                } else {
                                                    loadUrl(chaoGaoFanUrl);
                                                }
                                            }
                                        } else {
                                            loadUrl(chaoGaoFanUrl);
                                        }
                                        if (TextFormatUtils.isValidText(chaoGaoFanUrl)) {
                                            origin = GendanManager.getParaNameValue(chaoGaoFanUrl, "originfortrack");
                                        }
                                        //是否通过拉起客户端购买
                                        if (!TaobaoUtil.getInstance().isOpenTbRecord(mActivity, sourceMall, productType)) {
                                            recordClickData();
                                        }
                                        if (hasCashGift) {
                                            recordClickData();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A failure is shown only if the WebView has not loaded any URL yet.
                            // The product bar stays visible only for an expanded single-item
                            // dialog.
                            if (mWebView == null || !TextFormatUtils.isValidText(mWebView.getUrl())) {
                                if (bottomTipNewUtil != null && bottomTipNewUtil.getDialogExpanded() && bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_SINGLE_ITEM) {
                                    mRlProductBar.setVisibility(View.VISIBLE);
                                } else {
                                    mRlProductBar.setVisibility(View.GONE);
                                }
                                mLoadingView.showLoadFailed();
                            }
                        }
                    });
        } else {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * 获取加密unid并保存埋点信息
     */
    private void getEncryptionIdForRecord() {
        if (NetUtil.checkNetwork(CommonProductActivity.this, true)) {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(CommonProductActivity.this).getToken();
            HttpClientUtil.getInstance().get(CommonProductActivity.this, QuasaliaApiUrls.getInstance2().getDynamicEncryption(),
                    params, token, new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (responseBody == null) {
                                return;
                            }
                            String result = new String(responseBody);
                            LoginResult info = JsonUtil.fromJson(result, LoginResult.class);
                            if (info != null) {
                                encryptionId = info.getUnidstring();
                                if (TextFormatUtils.isValidText(webLink))
                                    origin = GendanManager.getParaNameValue(webLink, "originfortrack");
                                if (!TaobaoUtil.getInstance().isOpenTbRecord(mActivity, sourceMall, productType) || !isActiveTb) {
                                    if (collect == 1) {
                                        StatsTracker.trackClickWithOrigin(webLink,
                                                Session.newInstance(mContext).getUserId(), recommandId, encryptionId,
                                                positionType, String.valueOf(index + 1), label);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (collect == 1) {
                                StatsTracker.trackClickWithOrigin(webLink,
                                        Session.newInstance(mContext).getUserId(), recommandId, "",
                                        positionType, String.valueOf(index + 1), label);
                            }
                        }

                    });
        }
    }

    /**
     * Loads product and bottom bar data for recommandId and sourceType. If either is missing, it
     * falls back to initBottomBarWithNoNetIface without a request. A parsed response replaces
     * bottomTip and totalMs. When the response carries a good, recommand is replaced by that good
     * with the same id and a migrated popup URL, and all of them go to BottomTipNewUtil. An empty
     * or unparsable response closes the dialog, and a failed request marks the bar as failed.
     * Without a BottomTipNewUtil the bar is hidden instead.
     */
    private void getNewProductDetailInfo() {
        if (TextFormatUtils.isValidText(recommandId) && TextFormatUtils.isValidText(sourceType)) {
            RequestParams params = new RequestParams();
            params.put("id", recommandId);
            params.put("sourceType", sourceType);
            HttpClientUtil.getInstance().get(this, QuasaliaApiUrls.getInstance2().getGoodBar(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.onGoodBarLoadFailed();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    TextFormatUtils.logBytes("getGoodBar,onFailure:", responseBody);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                            String data = new String(responseBody);
                            if (TextFormatUtils.isValidText(data)) {
                                LogUtil.d("getGoodBar onSuccess:" + data);
                                ProductDetailInfo item = JsonUtil.fromJson(data, ProductDetailInfo.class);
                                if (item != null) {
                                    Recommand recommand = item.getGood();
                                    bottomTip = item.getBottomBar();
                                    totalMs = item.getTotalMs();
                                    if (recommand != null) {
                                        CommonProductActivity.this.recommand = recommand;
                                        CommonProductActivity.this.recommand.setID(recommandId);
                                        CommonProductActivity.this.recommand = (Recommand) RecommandTypeUtil.migratePopUpUrl(CommonProductActivity.this.recommand);
                                        if (bottomTipNewUtil != null) {
                                            bottomTipNewUtil.updateData(bottomTip, CommonProductActivity.this.recommand, isUseNewData, totalMs);
                                        } else {
                                            mRlProductBar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (bottomTipNewUtil != null) {
                                            bottomTipNewUtil.updateData(bottomTip, null, isUseNewData, totalMs);
                                        } else {
                                            mRlProductBar.setVisibility(View.GONE);
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        if (bottomTipNewUtil != null) {
                            bottomTipNewUtil.closeDialog();
                        } else {
                            mRlProductBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        CrashReporter.reportTryCatchException(CommonProductActivity.this, e);
                    }
                }
            });
        } else {
            initBottomBarWithNoNetIface();
        }
    }

    /**
     * 不请求接口，直接初始化底部栏
     */
    private void initBottomBarWithNoNetIface() {
        if (bottomTipNewUtil != null) {
            if (bottomTipNewUtil.getOrderPageMode()){
                if (NetUtil.isNetworkAvailable(this)) {
                    if (bottomTip != null) {
                        if (0 == bottomTip.getShow()) {
                            if (bottomTip.getNotShowPopAnimationView() != null) {
                                if ("1".equals(bottomTip.getNotShowPopAnimationView())) {
                                    bottomTipNewUtil.showBottomBarWithTip(false);
                                } else {
                                    bottomTipNewUtil.initData();
                                }
                            } else {
                                bottomTipNewUtil.initData();
                            }
                        } else {
                            bottomTipNewUtil.initData();
                        }
                    }
                    if (moduleType == 2 || moduleType == 3 || moduleType ==9 || moduleType == 10) {
                        bottomTipNewUtil.updateData(null, recommand, false, "");
                    }
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
            }else {
                if (recommand != null) {
                    recommand.setIsSoldOut("False");
                    recommand.setStatus(3);
                    recommand.setStatusExt(3);
                    bottomTipNewUtil.updateData(null, recommand, false, "");
                }
            }

        } else {
            mRlProductBar.setVisibility(View.GONE);
        }
    }

    /**
     * 记录点击数据
     */
    private void recordClickData() {
        if (moduleType == 2 || moduleType == 3 || moduleType ==8 || moduleType ==9 || moduleType ==10) {
            StatsTracker.recordSearchClick(webLink, mSession.getUserId(),
                    navSearchKeyword, recommandId, mallProductID,
                    encryptionId, String.valueOf(navIndex), productType,
                    EmptyCheckUtil.isNotEmpty(finallyPrice) ? finallyPrice : lastPrice,
                    returnPrice, searchComeFrom);
        }
        if (collect == 1) {
            StatsTracker.trackClickWithOrigin(webLink,
                    Session.newInstance(mContext).getUserId(), recommandId, encryptionId,
                    positionType, String.valueOf(index + 1), label);
        }
    }

    /**
     * 判断链接是否有重定向
     *
     * @param url
     */
    private boolean isRedirect(String url) {
        if (TextFormatUtils.isValidText(url)) {
            newUrl = Uri.decode(url);
            strHttp = newUrl.split("http");
            if (strHttp != null && strHttp.length - 1 > 1) {
                return true;
            }
            strHttps = newUrl.split("https");
            if (strHttps != null && strHttps.length - 1 > 1) {
                return true;
            }
            if (newUrl.contains("trackid=")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stores any unid parameter of the URL through getUnid and then returns false; an exception is
     * reported and also gives false. shouldOverrideUrlLoading therefore always defers to the base
     * client.
     */
    private boolean isOpenTb(String url) {
        try {
            if (TextFormatUtils.isValidText(url)) {
                getUnid(url);
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(mActivity, e);
        }
        return false;
    }

    /**
     * 获取链接中的unid字段，并保存到encryptionWithChannel
     */
    private String getUnid(String url) {
        try {
            if (TextFormatUtils.isValidText(url)) {
                String unid = GendanManager.getParaNameValue(url, "unid");
                if (TextFormatUtils.isValidText(unid)) {
                    encryptionWithChannel = unid;
                    return unid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Codes for the remaining module types, split by categoryPosition. Position 0 uses one set of
     * product code and pop type pairs, and any other position uses a second set; unknown product
     * types fall to "r" or "ru".
     */
    private void dealProductType(String popdialogtype) {

        if (categoryPosition == 0) {
            if ("zhekou".equals(popdialogtype)) {
                dealGendangUrl("ka", "50");
            } else if ("lingquanjian".equals(popdialogtype)) {
                dealGendangUrl("ic", "49");
            } else if ("quasalia".equals(popdialogtype)) {
                dealGendangUrl("mc", "84");
            } else {
                dealGendangUrl("r", "46");
            }
        } else {
            if ("zhekou".equals(popdialogtype)) {
                dealGendangUrl("nu", "38");
            } else if ("lingquanjian".equals(popdialogtype)) {
                dealGendangUrl("qu", "37");
            } else if ("quasalia".equals(popdialogtype)) {
                dealGendangUrl("mu", "40");
            } else {
                dealGendangUrl("ru", "35");
            }
        }
    }

    /**
     * 根据来源选择渠道码后加载链接
     */
    private void gendangJump() {
        if (recommand != null) {
            String productType = recommand.getProductType();
            if (moduleType == 1) {
                dealNinePointNineProductType(productType);
            } else if (moduleType == 2 || moduleType == 3 || moduleType == 8 || moduleType == 9 || moduleType == 10) {
                dealSearchResultType(productType, moduleType);
            } else {
                dealProductType(productType);
            }
        } else if (LQJType == 2 && TextFormatUtils.isValidText(channelCode)) {
            if (!TextFormatUtils.isValidText(getUnid(webLink))) {
                if (TaobaoUtil.getInstance().isTbOrTmall(sourceMall)) {
                    getEncryptionId(webLink, channelCode);
                } else {
                    loadUrl(webLink);
                }
            } else {
                loadUrl(webLink);
            }
        } else if (moduleType != 7 && fromType != 1) {
            if (TextFormatUtils.isValidText(channelCode)) {
                getEncryptionId(webLink, channelCode);
            } else {
                loadUrl(webLink);
            }
        } else {
            getEncryptionId(webLink, channelCode);
        }
    }

    /**
     * 页面加载完成后，根据能否后退和重定向情况决定是否显示底部栏
     */
    private void dealWebViewCanGoBack(String url) {
        if (!TextFormatUtils.isValidText(url)) {
            return;
        }
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                if (isHasRedirect) {
                    if (strHttp != null && strHttp.length - 1 > 1) {
                        for (int i = 0; i < strHttp.length; i++) {
                            if (TextFormatUtils.isValidText(strHttp[i]) && url.contains(strHttp[i])) {
                                setShowBottomBar(true);
                                return;
                            }
                        }
                        if (strHttps != null && strHttps.length - 1 > 1) {
                            for (int i = 0; i < strHttps.length; i++) {
                                if (TextFormatUtils.isValidText(strHttps[i]) && url.contains(strHttps[i])) {
                                    setShowBottomBar(true);
                                    return;
                                }
                            }
                            return;
                        }
                        setShowBottomBar(url.contains("trackid="));
                        return;
                    }
                    setShowBottomBar(url.contains("trackid="));
                    return;
                }
                setShowBottomBar(url.contains("trackid="));
            } else {
                setShowBottomBar(true);
            }
        }
    }

    /**
     * Shows or hides the bar at once only when it is visible and neither the red-packet pay tip
     * nor a popup animation is active. Otherwise it asks BottomTipNewUtil to show the bar later,
     * passing false. The bar margin is updated in both cases.
     */
    private void setShowBottomBar(boolean isShow) {
        if (bottomTipNewUtil == null) {
            return;
        }
        if (bottomTipNewUtil.getBottomBarVisible() && !bottomTipNewUtil.getRedPacketPayTipShow()
                && !bottomTipNewUtil.getPopUpPlaying()) {
            bottomTipNewUtil.showBottomBarWithTip(isShow);
        } else {
            bottomTipNewUtil.showBottomBarLater(false);
        }
        bottomTipNewUtil.updateBottomBarMargin();
    }

    /**
     * The first onPageFinished clears this flag and skips checkShowViewOrder.
     */
    boolean isFirstLoad = true;

    @Override
    protected void initializeData() {
        isUseNewData = false;
        mSession = Session.newInstance(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            isUseBCLoadUrl = getIntent().getBooleanExtra(IS_USE_BC_LOAD_URL, true);
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
            comeFrom = getIntent().getStringExtra("come_from");
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
            mallProductID = getIntent().getStringExtra("eco_mall_product_id");
            pid = getIntent().getStringExtra("eco_pid");
            channelCode = getIntent().getStringExtra("eco_channel_code");
            moduleType = getIntent().getIntExtra("eco_module_type", 0);
            fromType = getIntent().getIntExtra("from_type", 0);
            openDetailType = getIntent().getIntExtra("open_search_common",0);
            // For fromType 1 the channel code comes from shop_channel_code instead; a BottomTip
            // still overrides it further down.
            if (fromType == 1) {
                channelCode = getIntent().getStringExtra("shop_channel_code");
            }
            if (bottomTip != null) {
                isNativeComeFrom = false;
                isUseNewData = bottomTip.getNewDataSource();
                encryptionWithChannel = bottomTip.getUnidWithChannel();
                popDialogType = RecommandTypeUtil.getRecommandType(bottomTip,true);
                openDetailType = bottomTip.getOpenDetailType();
                String tmplink = "";
                if (isUseNewData) {
                    sourceMall = bottomTip.getMallIdentifier();
                    tmplink = bottomTip.getAppPromotionUrl();
                } else {
                    sourceMall = bottomTip.getSourceMall();
                    tmplink = bottomTip.getLink();
                }
                // The tip's link fills webLink only when the web_link extra was empty.
                if (!TextFormatUtils.isValidText(webLink) && TextFormatUtils.isValidText(tmplink)) {
                    webLink = tmplink;
                }
                LQJType = bottomTip.getLQJType();
                tmpLink = tmplink;
                // Without a title extra, the mall name becomes the title, or the title stays empty
                // when openDetailType is 1.
                if (!TextFormatUtils.isValidText(webTitle) && TextFormatUtils.isValidText(sourceMall)) {
                    if (openDetailType == 1 ){
                        webTitle = "";
                    }else {
                        webTitle = sourceMall;
                    }
                }
                if (TextFormatUtils.isValidText(bottomTip.getID())) {
                    recommandId = bottomTip.getID();
                }
                if (TextFormatUtils.isValidText(bottomTip.getBrandID())) {
                    brandID = bottomTip.getBrandID();
                }
                enterType = bottomTip.getEnterType();
                sid = bottomTip.getSid();
                sourceType = bottomTip.getSourceType();
                collect = bottomTip.getCollect();
                index = bottomTip.getIndex();
                positionType = bottomTip.getPosition();
                label = bottomTip.getLabel();
                isAiTaobao = bottomTip.isAiTaobao();
                isActiveTb = bottomTip.isActiveTb();
                // Every BottomTip launch uses module type 5, whatever eco_module_type said, so
                // recordClickData sends no search records and singleItemAnimEnd reacts.
                moduleType = 5;
                productType = bottomTip.getProductType();
                lastPrice = bottomTip.getLastPrice();
                returnPrice = bottomTip.getPreferPrice();
                // mSession is already set at the top of the method, so the statistics request can
                // run this early.
                if (collect == 1) {
                    getEncryptionIdForRecord();
                }
                mTmpBottomTip = bottomTip;
                // The tip's pid, product id and channel replace the Intent extras, including the
                // shop channel read for fromType 1.
                pid = mTmpBottomTip.getPid();
                mallProductID = bottomTip.getTbid();
                channelCode = bottomTip.getChannel();
                isGaoYong = bottomTip.getIsGaoYong();
                hasCashGift = bottomTip.isHasCashGift();
            } else {
                isNativeComeFrom = true;
                recommand = (Recommand) getIntent().getSerializableExtra("project_info");
                if (recommand != null) {
                    recommand = (Recommand) RecommandTypeUtil.migratePopUpUrl(recommand);
                    popDialogType = RecommandTypeUtil.getRecommandType(recommand,true);
                    moduleType = recommand.getModuleType();
                    userType = recommand.getUserType();
                    searchSid = recommand.getSid();
                    returnPrice = recommand.getReturnPrice();
                    searchComeFrom = recommand.getComeFrom();
                    finallyPrice = recommand.getFinallyPrice();
                    lastPrice = recommand.getLastPrice();
                    openDetailType = recommand.getOpenDetailType();
                    isUseNewData = true;
                    enterType = recommand.getEnterType();
                    recommandId = recommand.getID();
                    mallProductID = recommand.getMallProductID();
                    navIndex = recommand.getIndex();
                    navSearchKeyword = recommand.getKeyword();
                    sourceMall = recommand.getMallIdentifier();
                    if (!TextFormatUtils.isValidText(sourceMall)){
                        sourceMall = recommand.getSourceMall();
                    }
                    if (!TextFormatUtils.isValidText(sourceMall)){
                        // Module types 2, 3, 7, 9 and 10 with no mall name default to a mall
                        // literal that dealGendangUrl's check matches.
                        if (moduleType == 2 || moduleType == 3 || moduleType == 7 ||moduleType == 9 || moduleType ==10) {
                            sourceMall = "淘宝";
                        }
                    }
                    // sourceType for getNewProductDetailInfo: "2" for module 1, "1" for module 4
                    // and "5" for the search types. Other types leave it null, which makes that
                    // method skip its request.
                    if (moduleType == 1) {
                        sourceType = "2";
                    } else if (moduleType == 4) {
                        sourceType = "1";
                    } else if (moduleType == 2 || moduleType == 3 ||moduleType ==8 ||moduleType == 9 || moduleType ==10) {
                        sourceType = "5";
                        // searchSid 8 sets the commission rate to "0"; any other sid sets it to
                        // "50".
                        if (searchSid == 8) {
                            recommand.setYongjinRate("0");
                        } else {
                            recommand.setYongjinRate("50");
                        }
                        // Users of type 0 or 1 in these module types use the old-data handling.
                        if (userType == 0 || userType == 1) {
                            isUseNewData = false;
                        }
                    }
                    tmpLink = recommand.getAppPromotionUrl();
                    productType = recommand.getProductType();
                    channelCode = recommand.getChannelCode();
                    categoryPosition = recommand.getCategoryPosition();
                    voucherType = recommand.getVoucherType();
                    pid = recommand.getPid();
                    isGaoYong = recommand.getIsGaoYong();
                    hasCashGift = recommand.isHasCashGift();
                } else {
                    recommandId = getIntent().getStringExtra("product_id");
                    enterType = getIntent().getIntExtra("enterType", 0);
                }
                mTmpRecomand = recommand;
            }
            // Called for both branches; it sends something only when enterType is 1.
            submitUseridAndProductId();
            LogUtil.d("CommonProductActivity:moduleType:" + moduleType);
        }
        getLinkIsOpenAppClosePage();
        mFramWebview = findViewById(R.id.mFramWebview);
        mProgress = findViewById(com.calrovel.R.id.progress_bar);
        mIvTopBarBackWhite = findViewById(com.calrovel.R.id.iv_top_bar_back_white);
        mIvTopBarCloseWhite = findViewById(com.calrovel.R.id.iv_top_bar_close_white);
        mIvTopBarRightWhite = findViewById(com.calrovel.R.id.iv_top_bar_right_white);
        mLoadingView = (LoadingView) findViewById(com.calrovel.R.id.common_loading_view);
        // Top bar type for webLink: 2 swaps in the alternate white icons, and any nonzero value
        // makes the bar transparent.
        int topBarType = ThirdPartAppUtil.getInstance().getTopBarType(webLink);
        if (topBarType == 2) {
            setTopBarIcons();
        }
        mIsTransparentTopBar = topBarType != 0;
        //透明topbar时，去掉布局中位于topbar之下的规则
        if (mIsTransparentTopBar) {
            // The BELOW rule is removed from the web frame, the progress bar and the loading view,
            // so they start at the top of the screen under the transparent bar. removeRule does
            // not exist before API 17, so older versions set the rule's anchor to 0 instead.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFramWebview.getLayoutParams();
            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            RelativeLayout.LayoutParams loadingViewParams = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.addRule(RelativeLayout.BELOW, 0);
                progressParams.addRule(RelativeLayout.BELOW, 0);
                loadingViewParams.addRule(RelativeLayout.BELOW, 0);
            } else {
                params.removeRule(RelativeLayout.BELOW);
                progressParams.removeRule(RelativeLayout.BELOW);
                loadingViewParams.removeRule(RelativeLayout.BELOW);
            }
            // Pushes the loading image down by the status bar height plus 50 dp so that it clears
            // the top bar lying over it.
            mLoadingView.addImageTopMargin(mStatusHeight + DensityUtil.dip2px(this, 50f));
        }
        setFit(!mIsTransparentTopBar);
    }

    /**
     * Picks the top bar title. A title extra is kept for the comeFrom literal and on search pages,
     * other started pages (tmpUrl) use the page title, and before any page has started the extra
     * is used. Without an extra the page title is used. A page title that contains '/', '=' or '?'
     * is treated as a URL and gives an empty title, so "item.htm?id=1" becomes "". When tmpUrl is
     * set but the page title is empty, the previous text stays.
     */
    private void setTopBarTitle(WebView view, String title) {
        if (TextFormatUtils.isValidText(webTitle)) {
            if (TextFormatUtils.isValidText(comeFrom) && "come_from_app_cgf_product".equals(comeFrom)) {
                mTopBarText.setText(webTitle);
            } else if (TextFormatUtils.isValidText(tmpUrl)) {
                if (tmpUrl.contains("ai.m.taobao.com/search") || tmpUrl.contains("fhsearch")) {
                    if (TextFormatUtils.isValidText(webTitle)) {
                        mTopBarText.setText(webTitle);
                    } else {
                        mTopBarText.setText("搜索结果-淘宝网");
                    }
                } else if (TextFormatUtils.isValidText(title)) {
                    if (title.contains("/") || title.contains("=") || title.contains("?")) {
                        mTopBarText.setText("");
                    } else {
                        mTopBarText.setText(title);
                    }
                }
            } else {
                mTopBarText.setText(webTitle);
            }
        } else if (TextFormatUtils.isValidText(title)) {
            if (title.contains("/") || title.contains("=") || title.contains("?")) {
                mTopBarText.setText("");
            } else {
                mTopBarText.setText(title);
            }
        } else {
            mTopBarText.setText("");
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void initializeViews() {
        EventBusHelper2.register(this);
        initilizeTopBar();
        initEndDialog();
        bottomMenuDialog = new BottomMenuNewDialog(this, this);
        bottomMenuDialog.setDialogListener(new BottomMenuNewDialog.BottomMenuDialogListener() {
            @Override
            public void topBarRightBtnStatus(int rightBtnVisible, int topBarRightVisible) {
                CommonProductActivity.this.topBarRightVisible = topBarRightVisible;
                CommonProductActivity.this.topBarTvRightVisible = rightBtnVisible;
                LogUtil.d("ComtopBarRightBtnStatus:topBarTvRightVisible:" + CommonProductActivity.this.topBarTvRightVisible
                        + ",topBarTvRightVisible:" + CommonProductActivity.this.topBarTvRightVisible);
            }
        });

        bottomMenuDialog.setDialogClickListener(new BottomMenuNewDialog.BottomMenuDialogClickListener() {
            @Override
            public void onClick(int type) {
                // Type 11 is the favorite item. A logged-in user's toggle is reported to the page
                // through addOrCancelFavorited. Otherwise login opens with request code 326, and
                // onActivityResult repeats the favorite step when that result comes back canceled
                // with h5_common set.
                if (type == 11) {
                    if (mSession.isLogin()) {
                        addOrCancelFavorited();
                    } else {
                        PageJumpUtil.openDataForResult(mActivity, false, 326, "come_from", "", null, -1);

                    }
                }
            }
        });
        // With enterType 0 the right-side buttons stay as initilizeTopBar left them, with the
        // right icon hidden.
        if (enterType != 0) {
            bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
        }
        iSendCallBack = new SendCallBack(this);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        mRlProductBar = findViewById(R.id.mRlProductBar);
        mRlProductBar.setVisibility(View.GONE);
        // Bottom bar creation for a BottomTip: the bar is built unless show is 0,
        // notShowPopAnimationView is "1" and the tip lacks an ID (old data also needs a sid). A
        // bar built while offline is hidden again. A Recommand always builds the bar and calls
        // initData without a network check.
        if (bottomTip != null) {
            if (isUseNewData){
                if (0 == bottomTip.getShow()) {
                    if (bottomTip.getNotShowPopAnimationView() != null) {
                        if ("1".equals(bottomTip.getNotShowPopAnimationView())) {
                            if (TextFormatUtils.isValidText(bottomTip.getID())) {
                                mRlProductBar.setVisibility(View.VISIBLE);
                                bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                                        enterType, bottomTip, recommand, sourceMall);
                                if (NetUtil.isNetworkAvailable(this)) {
                                    bottomTipNewUtil.initData();
                                } else {
                                    mRlProductBar.setVisibility(View.GONE);
                                }
                                bottomTipNewUtil.setCallBack(bottomTipCallBack);
                            } else {
                                mRlProductBar.setVisibility(View.GONE);
                            }
                        } else {
                            mRlProductBar.setVisibility(View.VISIBLE);
                            bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                                    enterType, bottomTip, recommand, sourceMall);
                            if (NetUtil.isNetworkAvailable(this)) {
                                bottomTipNewUtil.initData();
                            } else {
                                mRlProductBar.setVisibility(View.GONE);
                            }
                            bottomTipNewUtil.setCallBack(bottomTipCallBack);
                        }
                    } else {
                        mRlProductBar.setVisibility(View.VISIBLE);
                        bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                                enterType, bottomTip, recommand, sourceMall);
                        if (NetUtil.isNetworkAvailable(this)) {
                            bottomTipNewUtil.initData();
                        } else {
                            mRlProductBar.setVisibility(View.GONE);
                        }
                        bottomTipNewUtil.setCallBack(bottomTipCallBack);
                    }
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                            enterType, bottomTip, recommand, sourceMall);
                    if (NetUtil.isNetworkAvailable(this)) {
                        bottomTipNewUtil.initData();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    bottomTipNewUtil.setCallBack(bottomTipCallBack);
                }
            }else {
                if (0 == bottomTip.getShow()) {
                    if (bottomTip.getNotShowPopAnimationView() != null) {
                        if ("1".equals(bottomTip.getNotShowPopAnimationView())) {
                            if (TextFormatUtils.isValidText(bottomTip.getSid()) &&
                                    TextFormatUtils.isValidText(bottomTip.getID())) {
                                mRlProductBar.setVisibility(View.VISIBLE);
                                bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                                        enterType, bottomTip, recommand, sourceMall);
                                if (NetUtil.isNetworkAvailable(this)) {
                                    bottomTipNewUtil.initData();
                                } else {
                                    mRlProductBar.setVisibility(View.GONE);
                                }
                                bottomTipNewUtil.setCallBack(bottomTipCallBack);
                            } else {
                                mRlProductBar.setVisibility(View.GONE);
                            }
                        } else {
                            mRlProductBar.setVisibility(View.VISIBLE);
                            bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                                    enterType, bottomTip, recommand, sourceMall);
                            if (NetUtil.isNetworkAvailable(this)) {
                                bottomTipNewUtil.initData();
                            } else {
                                mRlProductBar.setVisibility(View.GONE);
                            }
                            bottomTipNewUtil.setCallBack(bottomTipCallBack);
                        }
                    } else {
                        mRlProductBar.setVisibility(View.VISIBLE);
                        bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                                enterType, bottomTip, recommand, sourceMall);
                        if (NetUtil.isNetworkAvailable(this)) {
                            bottomTipNewUtil.initData();
                        } else {
                            mRlProductBar.setVisibility(View.GONE);
                        }
                        bottomTipNewUtil.setCallBack(bottomTipCallBack);
                    }
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                            enterType, bottomTip, recommand, sourceMall);
                    if (NetUtil.isNetworkAvailable(this)) {
                        bottomTipNewUtil.initData();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    bottomTipNewUtil.setCallBack(bottomTipCallBack);
                }
            }

        } else {
            if (recommand != null) {
                mRlProductBar.setVisibility(View.VISIBLE);
                bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview,
                        enterType, bottomTip, recommand, sourceMall);
                bottomTipNewUtil.initData();
                bottomTipNewUtil.setCallBack(bottomTipCallBack);
            }
        }

        // An expanded full-screen popup covers the title, so the title is hidden.
        if (NetUtil.isNetworkAvailable(this)){
            if (bottomTipNewUtil != null && bottomTipNewUtil.getDialogExpanded() &&
                    bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_FULL_SCREEN){
                mTopBarText.setVisibility(View.GONE);
            }
        }

        xRefreshView = findViewById(com.calrovel.R.id.refresh_view);
        // Pull-to-refresh starts disabled; only setPullToRefresh(true) turns it on.
        xRefreshView.setEnabled(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new XWebView(this);
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (TextFormatUtils.isValidText(webTitle)) {
            if ("搜索结果-淘宝网".equals(webTitle)) {
                setPullToRefresh(false);
            }
        }
        // The WebView goes into the refresh container before WebViewUtil configures it, and the
        // instance that call returns is kept as mWebView.
        xRefreshView.addView(mWebView, params);
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.setDownloadListener(new WebViewDownLoadListener(this));
        mWebChromeClient = new BaseWebChromeClient(mProgress);
        // While the client reports a load error the title is blanked, so the title of an error
        // page never reaches the top bar.
        mWebChromeClient.setIwebViewTitle(new IwebViewTitle() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (null != view) {
                    // 加载失败的时候不显示此错误标题
                    if (null != mWebViewClient && mWebViewClient.isWebError()) {
                        setTopBarTitle(view, "");
                    } else {
                        setTopBarTitle(view, title);
                    }
                }
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);

        xRefreshView.setPinnedTime(300);
        // A pull reloads the page and ends the pull animation after a fixed 500 ms, whether or not
        // loading has finished.
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh() {
                CommonProductActivity.this.refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }
        });

        parseHtmlContent = new ParseHtmlContent();
        parseHtmlContentUtils = new ParseHtmlContentUtils(this, enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);
        mIShareContent = parseHtmlContentUtils.getShareContent(webLink, iSendCallBack);
        // The share content is built from webLink and the Recommand's share fields;
        // getSpecialShare returns null when there is no Recommand.
        parseHtmlContent.setIShareContent(mIShareContent, getSpecialShare());
        parseHtmlContent.setiBottomMenu(parseHtmlContentUtils.createBottomMenu(new ParseHtmlContentUtils.IBottomMenuStyle() {
            @Override
            public boolean dealSpecial() {
                return false;
            }

            @Override
            public void updateBottomMenuType(int enterType) {

                CommonProductActivity.this.enterType = enterType;
            }
        }));
        parseHtmlContent.setxRefreshView(xRefreshView);
        // The page reaches parseHtmlContent as DOCUMENT and jsInterface as AndroidApi. The same
        // jsInterface is also added to the two dialog WebViews in initViewCloseCallback.
        mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        // 设置H5JsInterface里需要的回调
        jsInterface = new JsInterface(CommonProductActivity.this);
        jsInterface.setCollectCallBack(collectCallBack);
        jsInterface.setCollectedListener((isCollected, callback) -> setH5CollectCallback(isCollected, callback));
        jsInterface.loadWebView(mWebView);
        jsInterface.setH5NativeSearchConfigCallback(config -> setH5NativeSearchConfig(config));
        jsInterface.setIShareContent(mIShareContent);
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        // Created with no injected JS list; the base class shares mLoadingView with the activity.
        mWebViewClient = new MyWebViewClient(this, null, sourceMall);
        mWebViewClient.setIwebReadTitle(new BaseWebViewClient.IwebReadTitle() {
            @Override
            public void onBackReadTitle(WebView view) {
                if (null != view) {
                    // 加载失败的时候不显示此错误标题
                    if (null != mWebViewClient && mWebViewClient.isWebError()) {
                        setTopBarTitle(view, "");
                    } else {
                        setTopBarTitle(view, view.getTitle());
                    }
                }
            }
        });
        mWebViewClient.setRlProductBar(mRlProductBar);
        // Passes the close flag as it stands now, after getLinkIsOpenAppClosePage has had a chance
        // to set it.
        mWebViewClient.setIsFinishSelf(isFinishSelf);
        initViewCloseCallback(jsInterface);
        mWebView.setWebViewClient(mWebViewClient);
        setProgressTip("正在分享中...");
        if (!TextFormatUtils.isValidText(brandID)) {
            brandID = "0";
        }
        CrashReporter.onEvent(this, "spxq");
        //是否需要保持弹框状态
        if (bottomTipNewUtil != null) {
            boolean isNeedKeepDialog;
            if (isNativeComeFrom) {
                isNeedKeepDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, productType);
            } else {
                isNeedKeepDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, productType, isActiveTb);
            }
            bottomTipNewUtil.setAnimCallBack(mBottomtipAnimCallBack, isNeedKeepDialog);
        }
        registerReceiver();
        // The first link is loaded unless a bottom bar shows the red-packet pay tip and the
        // product has a cash gift. In that case redPackageClick starts gendangJump later.
        boolean needGendan = false;
        if (bottomTipNewUtil != null) {
            if (!bottomTipNewUtil.getRedPacketPayTipShow() || !hasCashGift) {
                needGendan = true;
            }
        } else {
            needGendan = true;
        }
        if (needGendan) {
            gendangJump();
        }
        if (bottomMenuDialog != null) {
            bottomMenuDialog.setWebView(mWebView);
        }
    }

    /**
     * Connects the page's close and top bar requests to closeViewHandler and stores the page's
     * close callback name. initializeViews passes a non-null jsInterface; the new instance created
     * here is only a fallback.
     */
    private void initViewCloseCallback(JsInterface jsInterface) {
        if (bottomTipNewUtil != null) {
            h5DialogWebView = bottomTipNewUtil.getDialogH5WebView();
            bottomBarh5DialogWebView = bottomTipNewUtil.getBottomBarH5WebView();
            if (jsInterface == null) {
                jsInterface = new JsInterface(CommonProductActivity.this);
            }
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
                public void close(int aboutBlankCurType, String callback) {
                    // A new close request interrupts and drops the previous thread. The thread
                    // only builds message 33, carrying the close type and the callback name, and
                    // sends it, so the real work runs on the handler's thread. It stops early if
                    // the screen is finishing.
                    if (closeViewThread != null) {
                        if (closeViewThread.isAlive()) {
                            closeViewThread.interrupt();
                        }
                        closeViewThread = null;
                    }
                    closeViewThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            if (closeViewHandler == null || isFinishing()) {
                                return;
                            }
                            try {
                                closeViewMsg = closeViewHandler.obtainMessage();
                                if (closeViewMsg != null) {
                                    closeViewMsg.what = 33;
                                    closeViewMsg.arg1 = aboutBlankCurType;
                                    closeViewMsg.obj = callback;
                                    closeViewHandler.sendMessage(closeViewMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashReporter.reportTryCatchException(CommonProductActivity.this, e);
                            }
                        }
                    };
                    closeViewThread.start();
                }
            });
            jsInterface.setTopbarCallback(new TopbarChangeCallback() {
                @Override
                public void changeTopbar(int statusBarOffset, int type, String callback) {
                    // Top bar changes go straight to the handler as message 34, with the type in
                    // arg1 and the offset in arg2. The callback name is also passed to
                    // JsCallBackController together with the current top bar height.
                    if (closeViewHandler == null || isFinishing()) {
                        return;
                    }
                    try {
                        closeViewMsg = closeViewHandler.obtainMessage();
                        if (closeViewMsg != null) {
                            closeViewMsg.what = 34;
                            closeViewMsg.arg2 = statusBarOffset;
                            closeViewMsg.arg1 = type;
                            closeViewMsg.obj = callback;
                            closeViewHandler.sendMessage(closeViewMsg);
                            JsCallBackController.getInstance().setTopBarCallBack(callback,
                                    mWebView, mRlTopBar.getHeight());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.reportTryCatchException(CommonProductActivity.this, e);
                    }
                }
            });
            jsInterface.setWebMonitorCallBack(new WebMonitorCallBack() {
                @Override
                public void onCloseListener(String closeListener) {
                    finishCallBack = closeListener;
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler closeViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 33://关闭弹框或页面
                        int aboutBlankCurType = msg.arg1;
                        String honeyCallback = (String) msg.obj;
                        try {
                            if (aboutBlankCurType == 1) {
                                if (isFinishing() || bottomTipNewUtil == null) {
                                    return;
                                }
                                bottomTipNewUtil.dismissDialogAnimated();
                            } else if (aboutBlankCurType == 2) {
                                if (isFinishing()) {
                                    return;
                                }
                                isH5close = true;
                                CommonProductActivity.this.finish();
                            }
                        } catch (Exception e) {
                            if (TextFormatUtils.isValidText(honeyCallback)) {
                                BaseH5Entity entity = new BaseH5Entity();
                                entity.setRt(2);
                                entity.setMsg("fail");
                                String data = new Gson().toJson(entity);
                                if (h5DialogWebView != null) {
                                    h5DialogWebView.loadUrl("javascript:" + honeyCallback + "(" + data + ")");
                                } else if (bottomBarh5DialogWebView != null) {
                                    bottomBarh5DialogWebView.loadUrl("javascript:" + honeyCallback + "(" + data + ")");
                                } else if (mWebView != null) {
                                    mWebView.loadUrl("javascript:" + honeyCallback + "(" + data + ")");
                                }
                            }
                        }
                        break;
                    case 34://改变topbar类型
                        int statusBarOffset = msg.arg2;
                        int type = msg.arg1;
                        String callback = (String) msg.obj;
                        if (type != curTopbarType) {
                            curTopbarType = type;
                            switchTopbar(type);
                        }
                        break;
                }
            }
        }
    };
    private String h5CollectCallback;

    /**
     * 切换topbar样式和状态栏样式
     *
     * @param type 0 为不透明，其他为透明
     */
    private void switchTopbar(int type) {
        boolean curTransparent = type != 0;
        setTopBarBackground(curTransparent);
        mTopBarText.setAlpha(curTransparent ? 0f : 1f);
        if (mTopBarTextRight != null) {
            mTopBarTextRight.setTextColor(ContextCompat.getColor(this, curTransparent ? com.calrovel.R.color.white : R.color.back_text_color));
        }
        if (curTransparent) {//透明状态栏
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(0.5f);
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(0f);
            }
        } else {
            mStatusBarFix.setAlpha(1f);
        }
    }

    /**
     * Reports a result to a named page function as "javascript:name(json)". For example, name
     * "done" with code 1 runs done(...) with the entity serialized by Gson. Nothing is sent
     * without a WebView or a valid name.
     */
    public void setH5Callback(String honeyCallback, int code, String msg) {
        if (mWebView != null && TextFormatUtils.isValidText(honeyCallback)) {
            BaseH5Entity entity = new BaseH5Entity();
            entity.setRt(code);
            entity.setMsg(msg);
            String data = new Gson().toJson(entity);
            mWebView.loadUrl("javascript:" + honeyCallback + "(" + data + ")");
        }
    }

    /**
     * Reacts when the page changes a product's collected state. The work is posted through the
     * collect button, returns at once when the state already matches curStatus, and otherwise asks
     * FavoriteUtil to refresh the button, storing any valid status that comes back.
     */
    private JsInterface.CollectCallBack collectCallBack = new JsInterface.CollectCallBack() {

        @Override
        public void goodsCollect(GoodsCollection goodsCollection) {
            if (mTopBarCollect != null && !isFinishing()) {
                mTopBarCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        final String proId = goodsCollection.getProId();
                        final boolean isCollected = goodsCollection.isCollected();
                        boolean isCurCollected = FavoriteUtil.isStatusOn(CommonProductActivity.this.curStatus);
                        LogUtil.d("favorite:H5 status:" + isCollected + ", curStatus:" + isCurCollected);
                        if (isCurCollected == isCollected) {
                            return;
                        }
                        FavoriteUtil.refreshCollectionStatus(CommonProductActivity.this,
                                proId, mTopBarCollect, new FavoriteStatusCallBack() {
                                    @Override
                                    public void curStatus(String status) {
                                        if (TextFormatUtils.isValidText(status)) {
                                            CommonProductActivity.this.curStatus = status;
                                        }
                                    }
                                });
                    }
                });
            }
        }
    };

    /**
     * 设置搜索栏是否显示
     *
     * @param isshow
     */
    public void setISShowSearchBar(boolean isshow, String searchStr) {
        mTopBarSearchRL.setVisibility(isshow ? View.VISIBLE : View.GONE);
        mTopBarSearchEt.setText(getSearchKeyword(searchStr));
    }

    private String mStartUrl = null;

    @Nullable
    @Override
    public String getStartUrl() {
        try {
            if (com.oblatia.sdk.core.StringUtils.isNull(mStartUrl)) {
                Intent data = getIntent();
                if (data != null) {
                    mStartUrl = data.getStringExtra("web_link");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStartUrl;
    }

    /**
     * Adds unid rewriting, the close after back navigation, title and bottom bar updates, favorite
     * checks and click statistics to the base WebView client.
     */
    private class MyWebViewClient extends BaseWebViewClient {
        public MyWebViewClient(Activity context, ArrayList<WebAdJsInfo> jsInfoList, String sourceMall) {
            super(context, jsInfoList, sourceMall, CommonProductActivity.this.mLoadingView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // With popDialogType 66 and a known unid, the listed product URL patterns get their
            // unid token replaced before the base client and tmpUrl see them; other URLs pass
            // through unchanged.
            if (popDialogType == 66 && TextFormatUtils.isValidText(encryptionWithChannel)
                    && TextFormatUtils.isValidText(url)
                    && (url.contains("s.click.taobao.com/t?")
                    || url.contains("s.click.tmall.com")
                    || url.contains("taobao.com/awp/core/detail")
                    || url.contains("detail.m.tmall.com/item"))) {
                url = StringUtils.replaceTokenReg(url, "unid", encryptionWithChannel);
            }
            super.onPageStarted(view, url, favicon);
            tmpUrl = url;
            // After a back navigation, reaching the tdjconver path closes the screen.
            if (TextFormatUtils.isValidText(url) && url.contains("quasalia/tdjconver")) {
                if (isCanGoBack) {
                    CommonProductActivity.this.finish();
                }
            }
            LogUtil.d("productUronPageStarted:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("productUrlonPageFinished:" + url);
            dealWebViewCanGoBack(url);
            // The first finished page skips the view-order check; every later page runs it.
            if (!isFirstLoad)
                checkShowViewOrder(url);
            else
                isFirstLoad = false;
            if (!TextFormatUtils.isValidText(comeFrom) ||
                    !"come_from_app_cgf_product".equals(comeFrom)) {
                if (TextFormatUtils.isValidText(url) && url.contains("ai.m.taobao.com/search") ||
                        url.contains("fhsearch")) {
                    mTopBarText.setText(webTitle);
                }
            }
            checkFavoritedStatus(url);
        }

        @Override
        public void showLoaddingView() {
            if (!isFinishing() && CommonProductActivity.this.mLoadingView != null) {
                mIsWebError = true;
                if (mRlProductBar != null && mRlProductBar.getVisibility() == View.VISIBLE) {
                    boolean isFullScreen = bottomTipNewUtil != null && bottomTipNewUtil.getDialogExpanded()
                            && bottomTipNewUtil.getShowType() == BottomTipNewUtil.TYPE_SINGLE_ITEM;
                    if (isFullScreen) {
                        mRlProductBar.setVisibility(View.VISIBLE);
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                }
                //检测是不是断网
                if (NetUtil.checkNetwork(CommonProductActivity.this, true)) {
                    CommonProductActivity.this.mLoadingView.showLoadFailed();
                } else {
                    CommonProductActivity.this.mLoadingView.showNoNetwork();
                }
                CommonProductActivity.this.mLoadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the page was opened with isAiTaobao, the id parameter of product detail URLs is
            // reported through submitProductId, and any unid in the URL becomes mixid.
            if (isAiTaobao) {
                if (TextFormatUtils.isValidText(url) && (url.contains("taobao.com/awp/core/detail") ||
                        TextFormatUtils.isValidText(url) && url.contains("detail.m.tmall.com/item"))) {
                    String productId = GendanManager.getParaNameValue(url, "id");
                    if (TextFormatUtils.isValidText(productId)) {
                        submitProductId(productId);
                        LogUtil.d("productId:" + productId);
                    }
                }
                getMixUnid(url);
                if (TextFormatUtils.isValidText(url) && !url.contains("pay_order_id") &&
                        !url.contains("trade_pay")) {
                    url.contains("batch_payment.do");
                }
            }
            // isOpenTb returns false in every case, so the base client decides each navigation.
            if (!isOpenTb(url)) {
                LogUtil.d("productUrl:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return true;
            }

        }
    }

    /**
     * 初始化topbar
     */
    private void initilizeTopBar() {
        initStatusBarFix();
        mRlTopBar = findViewById(R.id.rlTopBar);
        mTopBarClose = (RelativeLayout) findViewById(R.id.mTopBarClose);
        mTopBarClose.setOnClickListener(this);
        mIvTopBarClose = findViewById(com.calrovel.R.id.iv_top_bar_close);

        mTopBarBack = (RelativeLayout) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mIvTopBarBack = findViewById(com.calrovel.R.id.iv_top_bar_back);

        mTopBarRight = (RelativeLayout) findViewById(R.id.mTopBarRight);
        mTopBarRight.setVisibility(View.GONE);
        mIvTopBarRight = findViewById(com.calrovel.R.id.iv_top_bar_right);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setAlpha(mIsTransparentTopBar ? 0f : 1f);

        mTopBarTextRight = (TextView) findViewById(R.id.mTopBarTextRight);
        mTopBarViewOrder = (TextView) findViewById(R.id.mTopBarTvViewOrder);

        mTopBarRight.setOnClickListener(this);
        mTopBarTextRight.setOnClickListener(this);
        mTopBarViewOrder.setOnClickListener(this);

        mTopBarSearchRL = (RelativeLayout) findViewById(R.id.mTopBarSearchRL);
        mTopBarSearchEt = (EditText) findViewById(R.id.mTopBarSearchEt);

        mTopBarCollect = (ImageButton) findViewById(R.id.mTopBarCollect);
        mTopBarCollect.setOnClickListener(this);

        String keyword = UrlUtils.UrlParameters(webLink).get("enableTopSearchBar".toLowerCase());
        if (keyword != null) {
            setISShowSearchBar(true, keyword);
        } else {
            setISShowSearchBar(false, null);
        }

        mTopBarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumpUtil.openSearchTaobaoWithConfig(CommonProductActivity.this,
                        getSearchKeyword(keyword), "h5_page",
                        h5NativeSearchConfig, 0, false);
            }
        });
        // Applies the initial style from the same top bar type that initializeData used.
        switchTopbar(ThirdPartAppUtil.getInstance().getTopBarType(webLink));
    }

    /**
     * TopBar 设置 透明
     */
    public void setTopBarBackground(boolean value) {
        mRlTopBar.setBackgroundResource(value ? com.calrovel.R.color.transparent : com.calrovel.R.color.white);
        mIvTopBarBack.setVisibility(value ? View.GONE : View.VISIBLE);
        mIvTopBarBackWhite.setVisibility(value ? View.VISIBLE : View.GONE);
        mIvTopBarClose.setVisibility(value ? View.GONE : View.VISIBLE);
        mIvTopBarCloseWhite.setVisibility(value ? View.VISIBLE : View.GONE);
        mIvTopBarRight.setVisibility(value ? View.GONE : View.VISIBLE);
        mIvTopBarRightWhite.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化沉浸式状态栏占位
     */
    private void initStatusBarFix() {
        mStatusBarFix = findViewById(com.calrovel.R.id.status_bar_fix);
        if (!mIsTransparentTopBar)
            return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mStatusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
            mStatusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusHeight));
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, com.calrovel.R.color.white));
                mStatusBarFix.setAlpha(0f);
                mStatusBarColor = STATUS_BAR_WHITE;
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(0.5f);
                mStatusBarColor = STATUS_BAR_FIX_COLOR;
            }
        }
    }

    /**
     * Loads a link when the network check passes; offline, nothing changes. The redirect state and
     * the stored links are updated first. The link then goes to showH5Page with the product fields
     * or to openH5Page, depending on isUseBCLoadUrl. An empty link gives no page to wait for, so a
     * loading view still in state 1 is hidden.
     */
    public void loadUrl(String webLink) {
        if (NetUtil.checkNetwork(this, true)) {
            firstWebLink = webLink;
            if (webLink != null && webLink.contains(webLink)) {
                isHasRedirect = isRedirect(webLink);
            }
            chaoGaoFanUrl = webLink;
            if (isUseBCLoadUrl) {
                TaobaoUtil.getInstance().showH5Page(mActivity, mWebView, mWebViewClient, mWebChromeClient,
                        encryptionWithChannel, mallProductID, moduleType, 1, webLink,
                        mLoadingView, sourceMall, pid, productType, isGaoYong, isActiveTb, channelCode, openDetailType);
            } else {
                TaobaoUtil.getInstance().openH5Page(webLink, mLoadingView, mWebView, 1);
            }
            if (!TextFormatUtils.isValidText(webLink) && mLoadingView.getVisibility() == View.VISIBLE
                    && mLoadingView.getLoadingViewStatus() == 1) {
                mLoadingView.setGone();
            }
        }
    }

    /**
     * Used by pull-to-refresh, the refresh menu item and the right text button; it does nothing
     * once the WebView has been destroyed.
     */
    private void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    protected void setPullToRefresh(boolean isOpen) {
        if (xRefreshView != null) {
            xRefreshView.setEnabled(isOpen);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && data != null) {
            boolean isFromH5Common = data.getBooleanExtra("h5_common", false);
            if (isFromH5Common) {
                switch (requestCode) {
                    case 316:
                        final BottomTip mBottomTip = (BottomTip) data.getSerializableExtra("cgfData");
                        if (mBottomTip != null) {
                            showReturnPopups(mBottomTip.getPopupInfo(), new ReturnPopupCallBack() {
                                @Override
                                public void dismiss(boolean isClick, PopupWindow popupWindow) {
                                    if (isClick) {
                                        fromH5CommonLogined(mBottomTip);
                                    }
                                }
                            });
                        }
                        break;
                    case 326:
                        addOrCancelFavorited();
                        break;
                    default:
                        break;
                }
            }
        }
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    /**
     * Tells the page about a favorite toggle through the callback registered in
     * setH5CollectCallback, with rt 1. Without that callback nothing is sent.
     */
    public void addOrCancelFavorited() {
        if (mWebView != null && TextFormatUtils.isValidText(h5CollectCallback)) {
            if (bottomMenuDialog != null) {
                bottomMenuDialog.setCollected(bottomMenuDialog.isCollected());
            }
            BaseEntry baseEntry = new BaseEntry();
            baseEntry.setRt(1);
            String data = new Gson().toJson(baseEntry);
            mWebView.loadUrl("javascript:" + h5CollectCallback + "(" + data + ")");
        }
    }

    @Override
    public void onBackPressed() {
        if (mDialogOut != null && mDialogOut.isShowing() && !isFinishing()) {
            mDialogOut.dismiss();
        }
        if (bottomTipNewUtil != null && bottomTipNewUtil.getDialogExpanded()) {
            bottomTipNewUtil.dismissDialogAnimated();
        }
        back();
    }

    /**
     * Goes back in the WebView when it has history, showing the close button and arming the
     * tdjconver close. Otherwise it releases the bottom bar and calls finish, which can become a
     * page callback.
     */
    public void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            isCanGoBack = true;
            LogUtil.d("backurl:" + mWebView.getUrl());
            mTopBarClose.setVisibility(View.VISIBLE);
            /**
             * 后退时，隐藏输入法
             */
            SoftInputUtils.hideSoftInput(this);
        } else {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
        }
    }

    private String tmpLink;
    /**
     * URL of the most recently started page; setTopBarTitle uses it to tell search pages from
     * other pages.
     */
    private String tmpUrl;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtnRefresh:
                addUmeng("刷新");
                if (NetUtil.isNetworkAvailable(this)) {
                    refresh();
                    if (mLoadingView != null && mLoadingView.isShown()) {
                        mLoadingView.setGone();
                    }
                    if (bottomMenuDialog != null) {
                        bottomMenuDialog.dismiss();
                    }
                    break;
                }
                ToastUtil.getInstance().showShort(getResources().getString(com.calrovel.R.string.no_network));
                break;
            case R.id.imgBtnReport:
                addUmeng("举报");
                if (!isUseNewData && recommand != null && TextFormatUtils.isValidText(recommandId)
                        && TextFormatUtils.isValidText(brandID)) {
                    PageJumpUtil.openWebWithTitle(this,
                            QuasaliaApiUrls.getInstance2().getInformAwardUrl(recommandId, mSession.getDeviceId(), brandID),
                            getString(R.string.inform_title));
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismiss();
                }
                break;
            case R.id.mTopBarBack:
                back();
                break;
            case R.id.mTopBarClose:
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
                break;
            case R.id.mTopBarCollect:
                Drawable selected = getResources().getDrawable(R.drawable.btn_collect_selected);
                Drawable selector = getResources().getDrawable(R.drawable.btn_collect_selector);
                Drawable current = mTopBarCollect.getDrawable();
                if (current.equals(selected)) {
                    LogUtil.d("topbar: selected");
                }
                if (current.equals(selector)) {
                    LogUtil.d("topbar: selected");
                }
                FavoriteUtil.toggleCollectionByUrl(this, mWebView.getUrl(), mTopBarCollect, new FavoriteStatusCallBack() {
                    @Override
                    public void curStatus(String status) {
                        if (TextFormatUtils.isValidText(status)) {
                            CommonProductActivity.this.curStatus = status;
                        }
                    }
                });
                break;
            case R.id.mTopBarRight:
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.showShareWithType(getSpecialShare(), "商品详情页", mWebViewClient, null);
                }
                break;
            case R.id.mTopBarTextRight:
                refresh();
                break;
            case R.id.mTopBarTvViewOrder:
                CrashReporter.onEvent(this, StatEventUtil.EVENT_VIEW_ORDER);
                String myOrder = QuasaliaApiUrls.getInstance2().getMyOrder(mContext);
                PageJumpUtil.openWebPage(mContext, myOrder, "我的订单");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoLimitsLayout();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.onPause();
            mWebView.clearHistory();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebViewClient = null;
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (executorService != null) {
            executorService.shutdown();
        }
        if (bottomMenuDialog != null) {
            bottomMenuDialog.release();
            bottomMenuDialog = null;
        }
        if (mDialogOut != null) {
            if (mDialogOut.isShowing()) {
                mDialogOut.dismiss();
            }
            mDialogOut = null;
        }
        if (closeViewThread != null) {
            if (closeViewThread.isAlive()) {
                closeViewThread.interrupt();
            }
            closeViewThread = null;
        }
        if (closeViewHandler != null && closeViewMsg != null) {
            // Removes queued messages whose what matches the last message built.
            closeViewHandler.removeMessages(closeViewMsg.what);
        }
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
            bottomTipNewUtil.destroyWebViews();
            bottomTipNewUtil = null;
        }
        if (parseHtmlContentUtils != null) {
            parseHtmlContentUtils.release();
        }
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
        EventBusHelper2.unregister(this);
        if (mLoginNineReceiver != null) {
            unregisterReceiver(mLoginNineReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; mWebView is expected to exist at this
        // point.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.d("TabNine===>isBackground:" + AppUtils.isBackGroundStart);
        if (AppUtils.isBackGroundStart) {
            WebViewJsBridge.reloadMessageToWebView(mWebView, 1);
        } else {
            WebViewJsBridge.reloadMessageToWebView(mWebView, 0);
        }
        super.onResume();
        mWebView.onResume();
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideProgress();
        }
        if (!isFirstEnter) {
            if (needRefreshPrePage > 0) {
                jsInterface.needRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
                needRefreshPrePage = 0;
                needRefreshPrePageURL = null;
            }
        }
        isFirstEnter = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The server time is fetched again on every start.
        DeviceUtils2.fetchServerTime(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Listens for the NINE_FROM_TAB action with priority 1000; onDestroy unregisters the receiver.
     */
    public void registerReceiver() {
        mLoginNineReceiver = new LoginNineReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.quasalia.android.NINE_FROM_TAB");
        registerReceiver(mLoginNineReceiver, filter);
    }

    @Override
    public void finish() {
        if (isH5close) {
            super.finish();
        } else {
            try {
                if (null != mWebView && TextFormatUtils.isValidText(finishCallBack)) {
                    CommonH5Entity commonH5Entity = new CommonH5Entity();
                    commonH5Entity.setRt(1);
                    commonH5Entity.setMsg("成功");
                    String data = new Gson().toJson(commonH5Entity);
                    mWebView.loadUrl("javascript:" + finishCallBack + "(" + data + ")");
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
    protected void setContentView() {
        setFullScreen();
        setContentView(R.layout.activity_common_product);
    }

    /**
     * 设置是否需要刷新调用者
     */
    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * 设置是否需要刷新调用者 URL
     */
    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("CommonProductActivity==>onEventMainThread");
        super.onEventMainThread(map);
        if (map == null) {
            return;
        }
        if (map.containsKey("event_bus_key_refresh_search_keyword")) {
            if (mTopBarSearchEt != null && mTopBarSearchEt.getVisibility() == View.VISIBLE) {
                H5SearchEntity h5SearchEntity = (H5SearchEntity) map.get("event_bus_key_refresh_search_keyword");
                if (h5SearchEntity != null) {
                    String keyword = h5SearchEntity.getKeyword();
                    String honeyCallback = h5SearchEntity.getCallback();
                    if (TextFormatUtils.isValidText(keyword)) {
                        if (DeviceUtils2.isTopActivityMatch(mActivity, "CommonProductActivity")) {
                            mTopBarSearchEt.setText(keyword);
                        }
                        setH5Callback(honeyCallback, 1, "成功");
                    } else {
                        setH5Callback(honeyCallback, 2, "失败");
                    }
                }
            }
        }
    }

    /**
     * Sets isFinishSelf only when webLink contains the literal isOpenAppClosePage=1; the parsed
     * parameter value is only logged.
     */
    private void getLinkIsOpenAppClosePage() {
        String isOpenAppClosePage;
        if (TextFormatUtils.isValidText(webLink)) {
            isOpenAppClosePage = GendanManager.getParaNameValue(webLink, "isOpenAppClosePage");
            LogUtil.d(mActivity.getClass().getSimpleName() + "==getLinkIsOpenAppClosePage==>isOpenAppClosePage:" + isOpenAppClosePage);
            if (webLink.contains("isOpenAppClosePage=1")) {
                isFinishSelf = true;
            }
        }
    }

    /**
     * Reports a product id seen in a page URL, with mixid as the mixed unid.
     */
    private void submitProductId(String productId) {
        StatsTracker.trackMallWithOrigin(QuasaliaApiUrls.clickItemKey, productId, QuasaliaApiUrls.toolsKey, "",
                "", 0, "", productId, "", "", mixid, "");
    }

    /**
     * 从链接中取出unid保存为mixid
     */
    private void getMixUnid(String url) {
        try {
            if (TextFormatUtils.isValidText(url)) {
                String decodeUrl = Uri.decode(url);
                if (TextFormatUtils.isValidText(decodeUrl)) {
                    if (decodeUrl.contains("unid")) {
                        mixid = GendanManager.getParaNameValue(url, "unid");
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * Builds or refreshes a single reused Share from the Recommand. The weibo text is the title
     * followed directly by the URL, so title "A" and URL "B" give "AB". Returns null when there is
     * no Recommand.
     */
    private Share getSpecialShare() {
        if (recommand == null) {
            return null;
        }
        if (share == null)
            share = new Share();
        share.shareTitle = recommand.getShareTitle();
        share.shareContent = recommand.getShareContent();
        share.shareUrl = recommand.getShareUrl();
        share.shareWeiboContent = share.shareTitle + share.shareUrl;
        share.shareImageUrl = recommand.getImgUrl();
        return share;
    }

    /**
     * Sends the user and product id once per screen when enterType is 1. The flag is set only on
     * success, so the retry button can send again after a failure. Without a Recommand the product
     * id is empty.
     */
    private void submitUseridAndProductId() {
        if (isSubmitUserIdAndProductId) {
            return;
        }
        if (enterType == 1) {
            String productId = "";
            if (recommand != null) {
                productId = recommand.getID();
            }
            String userId = mSession.getUserId();
            String url = QuasaliaApiUrls.getInstance2().getUserProductId(userId, productId);
            HttpClientUtil.getInstance().get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    isSubmitUserIdAndProductId = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    isSubmitUserIdAndProductId = false;
                }
            });
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        gendangJump();
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.setOrderPageMode(true);
        }
        submitUseridAndProductId();
    }

    /**
     * Refreshes the collect button for the finished page. With a full-screen popup expanded, the
     * button is hidden again once the status arrives.
     */
    private void checkFavoritedStatus(String url) {
        try {
            if (!TextFormatUtils.isValidText(url)) {
                return;
            }
            FavoriteUtil.refreshCollectionStatusByUrl(this, url, mTopBarCollect, new FavoriteStatusCallBack() {
                @Override
                public void curStatus(String status) {
                    if (TextFormatUtils.isValidText(status)) {
                        CommonProductActivity.this.curStatus = status;
                        //弹框展开状态下隐藏收藏按钮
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
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(mActivity, e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideProgress();
        }
        String msgCallback = (String) msg.obj;
        if (TextFormatUtils.isValidText(msgCallback)) {
            ToastUtil.getInstance(this).showShort(msgCallback);
        }
        int statusCode = msg.arg1;
        Bundle bundle = msg.getData();
        String callbackFuncName = bundle == null ? null : bundle.getString("js_callback_func_name");
        WebViewJsBridge.callbackToWebViews(mWebView, null, statusCode, callbackFuncName);
        return false;
    }

    /**
     * Config sent by the page; the search field passes it along when it opens native search.
     */
    private void setH5NativeSearchConfig(H5NativeSearchConfig h5NativeSearchConfig) {
        this.h5NativeSearchConfig = h5NativeSearchConfig;
    }

    /**
     * Stores the page's favorite callback name, which addOrCancelFavorited needs, and mirrors the
     * collected state in the bottom menu.
     */
    private void setH5CollectCallback(boolean isCollect, String collectStatusCallback) {
        h5CollectCallback = collectStatusCallback;
        if (bottomMenuDialog != null) {
            bottomMenuDialog.setCollected(isCollect);
        }
    }
}
