/*
 * Hosts H5 pages in a WebView inside a pull-to-refresh container and supplies the shared browser
 * chrome, which subclasses complete by implementing back, close and top-right actions. Intent
 * extras and URL parameters read in onCreate and initializeData decide top-bar transparency, user
 * agent mode, the loading view and whether the page closes itself. initializeViews then builds the
 * top bar, the web view, the chrome and web clients and the JS bridges. Page code talks back
 * through those bridges, Handler messages and EventBus events, all of which end as "javascript:"
 * calls on mWebView. Lifecycle hooks pause, resume and tear down the web views, the receiver and
 * the event registration.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.callback.FavoriteStatusCallBack;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.receiver.LoginNineReceiver;
import com.quasalia.utils.ParseHtmlContentUtils;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.FavoriteUtil;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.callback.SendCallBack;
import com.quasalia.utils.SearchHintUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.view.BottomMenuNewDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.event.FhH5Event;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UrlUtils;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.listener.GaGetStartUrl;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.JsCallBackController;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.syrora.dht_0yuangou.DHTJsBridge;
import com.syrora.view.vip.UserVipCacheController;
import com.google.gson.Gson;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.LogUtil;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseBrowerActivity extends AbsFragmentActivity implements
		View.OnClickListener, LoadingView.OnSubmitBtnClickListener, Handler.Callback,
		GaGetStartUrl {

	/**
	 * Status bar placeholder style, written to mStatusBarColor by initStatusBarFix and read by
	 * switchTopbar. This one is the translucent, half-alpha variant.
	 */
	private static final int STATUS_BAR_FIX_COLOR = 1;

	/**
	 * Style in which the placeholder takes the top-bar color and starts fully transparent.
	 */
	private static final int STATUS_BAR_WHITE = 2;

	/**
	 * Strategy that the private loadUrl(String, LoadUrlCallBack) uses to perform the actual load
	 * when the special loading view is off.
	 */
	interface LoadUrlCallBack {
		public void loadUrl(String URL);
	}

	/**
	 * Created on every initializeViews call but registered with the web view only for DHT links.
	 */
	protected DHTJsBridge dhtJsBridge;
	protected RelativeLayout mTopBarBack,mTopBarClose, mTopBarRight,mTopBarSearchRL;
	protected EditText mTopBarSearchEt;
	protected ImageButton mTopBarCollect;
	protected TextView mTopBarText, mTopBarTextRight;
	protected TextView mTopBarBottomText;
	protected TextView mTopBarViewOrder;
	protected ProgressBar mProgress;
	protected ImageView mIvTopBarBack;
	protected ImageView mIvTopBarBackWhite;
	protected ImageView mIvTopBarClose;
	protected ImageView mIvTopBarCloseWhite;
	protected ImageView mIvTopBarRight;
	protected ImageView mIvTopBarRightWhite;
	protected RelativeLayout mRlTopBar;
	protected View mRlProductBar;
	protected WebView mWebView, mWebViewTwo;
	protected Context mContext;
	protected FrameLayout mFramWebview;
	protected BaseWebChromeClient mWebChromeClient;
	public BaseWebViewClient mWebViewClient;
	protected ParseHtmlContent parseHtmlContent;
	/**
	 * Name of the page's JS function, reported through the collect listener. addOrCancelFavorited
	 * calls it and does nothing while it is empty.
	 */
	protected String h5CollectCallback;
	/**
	 * Passed to ParseHtmlContentUtils when it is constructed, and overwritten later by the
	 * bottom-menu style callback.
	 */
	protected int enterType;
	protected ParseHtmlContentUtils parseHtmlContentUtils;
	protected String webTitle;
	/**
	 * Set by the bottom menu dialog listener: imgStatus goes into topBarRightVisible and
	 * textStatus into topBarTvRightVisible.
	 */
	protected int topBarRightVisible, topBarTvRightVisible;
	protected BottomMenuNewDialog bottomMenuDialog;
	protected ShareSdkUtils.ISendCallBack iSendCallBack;
	protected String rightBtnConfig, rightBtnCallBack;

	private XRefreshView xRefreshView;
	/**
	 * Read only once, in initializeViews, so setCanPullToRefresh must be called before then. Later
	 * changes go through setPullToRefresh.
	 */
	private boolean bCanPullRefresh = false;
	protected JsInterface jsInterface;
	protected TextView mTvTopBarRightConfig;
	/**
	 * Handed to BaseWebViewClient when it is constructed.
	 */
	protected ArrayList<WebAdJsInfo> javaScriptList;
	protected String gaRoute;
	/**
	 * A non-zero value is delivered to jsInterface on the next resume after the first one, then
	 * reset to 0.
	 */
	protected int needRefreshPrePage = 0;
	protected String needRefreshPrePageURL;
	private H5NativeSearchConfig h5NativeSearchConfig;
	protected boolean webviewWithAuthorization;
	protected LoadingView mLoadingView;

	protected ParseHtmlContent.IShareContent mIShareContent;

	/**
	 * Cleared at the end of the first onResume, so the refresh-previous-page hand-off is skipped
	 * on the initial resume.
	 */
	private boolean isFirstEnter = true;
	/** 标题栏是否半透明 */
	public boolean mIsTransparentTopBar = false;
	/** 标题栏种类 */
	protected int curTopbarType = 0;
	/** 状态栏占位视图的颜色类型 */
	private int mStatusBarColor = STATUS_BAR_FIX_COLOR;
	/** 状态栏占位视图 */
	private View mStatusBarFix;
	/** 是否按链接配置决定标题栏透明 */
	public boolean isNeedTransparentTopBar = false;
	/** 状态栏高度 */
	private int mStatusHeight;
	/**
	 * Set from the web_is_finish_self extra, or forced on by isOpenAppClosePage=1 in the link, and
	 * then handed to the web view client.
	 */
	protected boolean isFinishSelf = false;
	/** 控制点击Topbar右边按钮是否动态改变禁用开关，true: 可以， false: 不可以 */
	protected boolean mTopBarRightBtnEnable = true;

	/**
	 * When true, the web view is configured with mode 2 instead of 0 and onResume skips
	 * reloadMessageToWebView. Set by the ua_no_device_info extra or by fhnoparams=1 in the link.
	 */
	boolean isUaNoDeviceInfo = false;
	/**
	 * Root view inflated in setContentView. Most top-bar and container lookups go through it.
	 */
	protected View view;
	/**
	 * Last non-empty status that FavoriteUtil reported after the collect button toggled.
	 */
	protected String currentStatus;

	/**
	 * Binds the top-bar views and click listeners, applies the title from the intent, then sets
	 * transparency and the search bar. It calls setTopBarBackground, which needs the white icon
	 * views found in initializeData, so initializeData must already have run.
	 */
	protected void initilizeTopBar() {
		initStatusBarFix();
		mRlTopBar = (RelativeLayout) view.findViewById(R.id.rlTopBar);
		mTopBarBack = (RelativeLayout) view.findViewById(R.id.mTopBarBack);
		mTopBarBack.setOnClickListener(this);
		mIvTopBarBack = (ImageView) view.findViewById(com.calrovel.R.id.iv_top_bar_back);


		mTopBarClose = (RelativeLayout) view.findViewById(R.id.mTopBarClose);
		mTopBarClose.setOnClickListener(this);
		mIvTopBarClose = (ImageView) findViewById(com.calrovel.R.id.iv_top_bar_close);

		mTopBarRight = (RelativeLayout) view.findViewById(R.id.mTopBarRight);
		mTopBarRight.setOnClickListener(this);
		mIvTopBarRight = (ImageView) view.findViewById(com.calrovel.R.id.iv_top_bar_right);
		mTopBarText = (TextView) view.findViewById(R.id.mTopBarText);
		// Title text is hidden (alpha 0) on a transparent bar and shown otherwise. switchTopbar
		// applies the same rule later.
		mTopBarText.setAlpha(mIsTransparentTopBar ? 0 : 1);
		mTopBarTextRight = (TextView) view.findViewById(R.id.mTopBarTextRight);
		mTopBarTextRight.setOnClickListener(this);
		mTvTopBarRightConfig = (TextView) view.findViewById(R.id.mTvTopBarRightConfig);
		mTvTopBarRightConfig.setOnClickListener(this);
		mTopBarViewOrder = (TextView) findViewById(R.id.mTopBarTvViewOrder);
		mTopBarViewOrder.setOnClickListener(this);
		if (TextFormatUtils.isNotEmpty(webTitle))
			mTopBarText.setText(webTitle);
		mTopBarBottomText = (TextView) view
				.findViewById(R.id.mTopBarBottomText);
		mTopBarSearchRL = (RelativeLayout) view.findViewById(R.id.mTopBarSearchRL);
		mTopBarSearchEt = (EditText) view.findViewById(R.id.mTopBarSearchEt);

		mTopBarCollect = (ImageButton) view.findViewById(R.id.mTopBarCollect);
		mTopBarCollect.setOnClickListener(this);
		setTopBarBackground(mIsTransparentTopBar);
		initTopBarSearch();
	}

	/**
	 * The search bar is shown only when the link carries the enableTopSearchBar parameter, looked
	 * up by its lowercased name. The value is captured once, so tapping the field always opens the
	 * native search with the link's keyword, normalized by getSearchKeyword, and with any search
	 * config the page supplied through the JS bridge.
	 */
	protected void initTopBarSearch(){
		String enableTopSearchBar = "enableTopSearchBar";
		final String keyword = UrlUtils.UrlParameters(webLink).get(enableTopSearchBar.toLowerCase());
		if(keyword != null){
			setISShowSearchBar(true,keyword);
		}else {
			setISShowSearchBar(false,null);
		}
		mTopBarSearchEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageJumpUtil.openSearchTaobaoWithConfig(BaseBrowerActivity.this,getSearchKeyword(keyword), "h5_page", h5NativeSearchConfig,0,false);
			}
		});
	}

	/**
	 * Visibility and text are set together. A null or "blank" keyword leaves the field empty and
	 * shows the default hint instead.
	 */
	public void setISShowSearchBar(boolean status,String keyword){
		mTopBarSearchRL.setVisibility(status ? View.VISIBLE : View.GONE);
		mTopBarSearchEt.setText(getSearchKeyword(keyword));
	}

	/**
	 * Shows or hides the collect button, and picks the selected icon when isCollected is true.
	 */
	public void setISShowCollceted(boolean isShow, boolean isCollected) {
		mTopBarCollect.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mTopBarCollect.setImageResource(isCollected ? R.drawable.btn_collect_selected : R.drawable.btn_collect_selector);
	}

	/**
	 * Turns null, empty and the word blank (ignoring case, surrounding spaces and double quotes)
	 * into "". For example ` "Blank" ` becomes "". Whenever the result is empty it also sets the
	 * default search hint on mTopBarSearchEt, so callers get that side effect.
	 */
	@NonNull
	private String getSearchKeyword(String keyword) {
		if(!TextFormatUtils.isNotEmpty(keyword)){
			keyword = "";
		}else if(keyword.trim().toLowerCase().replaceAll("\"", "").equals("blank")){
			keyword = "";
		}
		if(!TextFormatUtils.isNotEmpty(keyword)){
			SearchHintUtil.setSearchHint(Session.getInstance(), mTopBarSearchEt,getResources().getString(R.string.quasalia_search_hint));
		}
		return keyword;
	}

	private LoadingView getUserLoadingView() {
		return mLoadingView;
	}

	/**
	 * 设置通用TOPBAR的状态/沉浸的管理
	 */
	private void setTopBarStatus() {
		// With a transparent bar, the web container, progress bar and loading view lose their
		// BELOW rule, so they start at the top of the screen under the bar. removeRule only exists
		// from API 17; on older versions addRule(BELOW, 0) clears the anchor instead.
		if (mIsTransparentTopBar) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFramWebview.getLayoutParams();
			RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
			RelativeLayout.LayoutParams loadingViewLayoutParams = (RelativeLayout.LayoutParams) this.getUserLoadingView().getLayoutParams();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.addRule(RelativeLayout.BELOW, 0);
				progressLayoutParams.addRule(RelativeLayout.BELOW, 0);
				loadingViewLayoutParams.addRule(RelativeLayout.BELOW, 0);
			} else {
				layoutParams.removeRule(RelativeLayout.BELOW);
				progressLayoutParams.removeRule(RelativeLayout.BELOW);
				loadingViewLayoutParams.removeRule(RelativeLayout.BELOW);
			}

			// The loading image is pushed below the status bar plus a 50 dp bar. For example, a 72
			// px status bar and dip2px returning 150 px give a 222 px margin.
			int topMargin = mStatusHeight + DensityUtil.dip2px(this, 50);
			this.getUserLoadingView().addImageTopMargin(topMargin);
		}
		// 状态栏FIX 进行沉浸处理
		setFit(!mIsTransparentTopBar);
	}

	/**
	 * 初始化状态栏占位视图
	 */
	private void initStatusBarFix() {
		// An opaque bar only colors the system status bar to match it. A transparent bar on API
		// 19+ instead sizes the placeholder view to the status bar height and records which style
		// it got, so switchTopbar can restore the right alpha. Any exception is printed and the
		// defaults stay.
		try {
			mStatusBarFix = findViewById(com.calrovel.R.id.status_bar_fix);
			if (!mIsTransparentTopBar) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(ContextCompat.getColor(this, R.color.fh_main_FFF3F4F5));
			} else {
				int sdkVersion = android.os.Build.VERSION.SDK_INT;
				if (sdkVersion >= Build.VERSION_CODES.KITKAT) {  // >= 4.4
					mStatusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
					mStatusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusHeight));
					// 小米、魅族或 6.0 及以上使用白色背景
					if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || sdkVersion >= Build.VERSION_CODES.M) {
						// The placeholder starts invisible; switchTopbar raises it to 1 when the
						// bar turns opaque.
						mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.fh_main_FFF3F4F5));
						mStatusBarFix.setAlpha(0);
						mStatusBarColor = STATUS_BAR_WHITE;
					} else {
						// On the remaining devices the system bar is made translucent, and the
						// half-alpha placeholder darkens it.
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置透明栏
						mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
						mStatusBarFix.setAlpha(0.5f);
						mStatusBarColor = STATUS_BAR_FIX_COLOR;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Type 0 means opaque; any other value means transparent. The parameter shadows the field, so
	 * the curTopbarType field is not updated here. Placeholder alpha follows mStatusBarColor: 0.5
	 * for the fix-color style, 0 for the white style, and 1 whenever the bar is opaque.
	 */
	public void switchTopbar(int curTopbarType){
		boolean isTransparent = (curTopbarType != 0);
		setTopBarBackground(isTransparent);
		mTopBarText.setAlpha(isTransparent ? 0 : 1);
		if (null != mTopBarTextRight) {
			mTopBarTextRight.setTextColor(ContextCompat.getColor(this, isTransparent ? com.calrovel.R.color.white : R.color.back_text_color));
		}
		if (isTransparent) {
			if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
				mStatusBarFix.setAlpha(0.5f);
			} else if (mStatusBarColor == STATUS_BAR_WHITE) {
				mStatusBarFix.setAlpha(0);
			}
		} else {
			mStatusBarFix.setAlpha(1);
		}
	}

	/**
	 * Each icon has a dark and a white variant, and exactly one of each pair is visible: the white
	 * one over a transparent background, the dark one otherwise.
	 */
	public void setTopBarBackground(boolean isTransparent) {
		mRlTopBar.setBackgroundResource(isTransparent ? com.calrovel.R.color.transparent : R.color.fh_main_FFF3F4F5);
		mIvTopBarBack.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
		mIvTopBarBackWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
		mIvTopBarClose.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
		mIvTopBarCloseWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
		mIvTopBarRight.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
		mIvTopBarRightWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
	}

	/**
	 * Places the loading view below the title bar height, shows its spinner and routes its retry
	 * button to onLoadingSubmitBtnClick. mJingqiLoadingView is the same view as mLoadingView, so
	 * the branch below then either gives it a white background and keeps it visible or hides it,
	 * following the is_show_loading=1 link flag.
	 */
	private void initLoadingView() {
		int topMargin = (int) mActivity.getResources().getDimension(com.calrovel.R.dimen.talvotix_title_bar_h);
		this.getUserLoadingView().setScreenCenterY(topMargin);
		this.getUserLoadingView().showLoading();
		this.getUserLoadingView().setOnLoadingBtnClickListener(this);
		if (null != mJingqiLoadingView) {
			if (isUseJingqiLoadingView) {
				mJingqiLoadingView.setVisibility(View.VISIBLE);
				mJingqiLoadingView.setBackgroundResource(com.jalbeno.R.color.white_a);
				mJingqiLoadingView.showLoading();
			} else {
				mJingqiLoadingView.setGone();
			}
		}
	}

	/**
	 * Load type 1 marks a plain load. When retrying, onLoadingSubmitBtnClick and
	 * defaultClickTopRightBtnLogic map type 1 back to loadUrl.
	 */
	public void loadUrl(final String URL, String ua) {
		TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient,
				mWebChromeClient, URL, this.getUserLoadingView(),
				1, ua);
	}

	public void loadUrl(final String URL, String ua, boolean hideNav) {
		TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient,
				mWebChromeClient, URL, this.getUserLoadingView(),
				1, ua, hideNav);
	}

	/**
	 * Builds a fresh second WebView on each call, and the field always points at the newest one.
	 * It shares the chrome client and the DOCUMENT interface with the main view but takes its own
	 * web view client. In the frame it goes to index 1 when a child already exists, so it is drawn
	 * above the first child; otherwise it goes to index 0. Empty URLs return before anything is
	 * created.
	 */
	public void loadUrlUseWebviewTwo(final String URL, WebViewClient client) {
		if (TextUtils.isEmpty(URL)) {
			return;
		}
		mWebViewTwo = new WebView(this);
		mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);
		mWebViewTwo.setWebChromeClient(mWebChromeClient);
		mWebViewTwo.setWebViewClient(client);
		mWebViewTwo.setDownloadListener(new WebViewDownLoadListener(this));
		mWebViewTwo.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		if (mFramWebview != null) {
			int childCount = mFramWebview.getChildCount();
			if (childCount > 0) {
				mFramWebview.addView(mWebViewTwo, 1, layoutParams);
			} else {
				mFramWebview.addView(mWebViewTwo, 0, layoutParams);
			}
		}
		mWebViewTwo.loadUrl(URL);
	}

	/**
	 * Goes through LoadUrlManager rather than showH5Page; retries of type 2 land here.
	 */
	public void loadUrlWithToken(String URL) {
		LoadUrlManager.getInstance(getApplicationContext()).loadUrlWithToken(mWebView, getUserLoadingView(), URL);
	}

	/**
	 * Load type 2 marks a tokenized load, which retries map back to loadUrlWithToken.
	 */
	public void loadUrlWithToken(final String URL, String ua) {
		TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient,
				mWebChromeClient, URL, this.getUserLoadingView(),
				2, ua);
	}

	public void loadUrlWithToken(final String URL, String ua, boolean hideNav) {
		TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient,
				mWebChromeClient, URL, this.getUserLoadingView(),
				2, ua, hideNav);
	}

	public abstract void back();

	public abstract void closeClick();

	public abstract void topRightClick();

	/**
	 * Retry from the loading view: reloads the URL the loading view remembered, using the load
	 * type it was first loaded with. Any other type only shows the spinner.
	 */
	@Override
	public void onLoadingSubmitBtnClick() {
		this.getUserLoadingView().showLoading();
		int type = this.getUserLoadingView().getWebViewLoadType();
		String url = this.getUserLoadingView().getWebViewUrl();
		if (type == 1) {
			this.loadUrl(url);
		} else if (type == 2) {
			this.loadUrlWithToken(url);
		}
	}

	/** 提示处理结果并把结果回调给网页 */
	@Override
	public boolean handleMessage(final Message msg) {
		// Expects msg.obj to hold the toast text as a String, arg1 the result type, and an
		// optional bundle key js_callback_func_name. The bottom-menu progress is hidden first
		// because the operation has finished.
		if (bottomMenuDialog != null) {
			bottomMenuDialog.hideProgress();
		}
		String message = (String) msg.obj;
		final int resultType = msg.arg1;
		// 展示信息给用户
		if (TextFormatUtils.isNotEmpty(message)) {
			ToastUtil.getInstance(getApplicationContext()).showShort(message);
		}
		Bundle bundle = msg.getData();
		final String callbackFuncName;
		if (bundle != null) {
			callbackFuncName = bundle
					.getString("js_callback_func_name");
		} else {
			callbackFuncName = null;
		}

		// Both web views receive the result; mWebViewTwo is null until loadUrlUseWebviewTwo has
		// been called.
		WebViewJsBridge.callbackToWebViews(mWebView, mWebViewTwo, resultType,
				callbackFuncName);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * Public entry point. Its callback loads through loadUrlDirect, so when the special loading
	 * view is off the load ends in LoadUrlManager.
	 */
	public void loadUrl(String URL) {
		loadUrl(URL, new LoadUrlCallBack() {

			@Override
			public void loadUrl(String URL) {
				loadUrlDirect(URL);
			}
		});
	}

	/** XRefreshView为pull to refresh */
	protected void setCanPullToRefresh(boolean bCanPullToRefresh) {
		this.bCanPullRefresh = bCanPullToRefresh;
	}

	@Override
	protected void initializeData() {
		// Intent extras are read first. The link flags checked afterwards can only switch
		// isFinishSelf and isUaNoDeviceInfo on, never off.
		if (getIntent() != null && getIntent().getExtras() != null) {
			webLink = getIntent().getStringExtra("web_link");
			webTitle = getIntent().getStringExtra("web_title");
			isUaNoDeviceInfo = getIntent().getBooleanExtra("ua_no_device_info", false);
			mTopBarRightBtnEnable = getIntent().getBooleanExtra("topBarRightBtnEnable", true);
			isFinishSelf = getIntent().getBooleanExtra("web_is_finish_self", false);
			webviewWithAuthorization = getIntent().getBooleanExtra("webview_with_authorization", false);
			//读取链接参数，决定操作完毕后是否关闭本界面
			getLinkIsOpenAppClosePage();
			if (TextFormatUtils.isNotEmpty(webLink)) {
				// A link containing fhnoparams=1, for example one ending in ?fhnoparams=1, drops
				// device info from the user agent setup.
				if (webLink.contains("fhnoparams=1")) {
					isUaNoDeviceInfo = true;
				}
			}
		}
		mFramWebview = (FrameLayout) this.findViewById(R.id.mFramWebview);
		mProgress = (ProgressBar) view.findViewById(com.calrovel.R.id.progress_bar);
		mIvTopBarBackWhite = (ImageView) view.findViewById(com.calrovel.R.id.iv_top_bar_back_white);
		mIvTopBarCloseWhite = (ImageView) view.findViewById(com.calrovel.R.id.iv_top_bar_close_white);
		mIvTopBarRightWhite = (ImageView) view.findViewById(com.calrovel.R.id.iv_top_bar_right_white);
		mLoadingView = (LoadingView) this
				.findViewById(com.calrovel.R.id.common_loading_view);
		// The special loading view is an alias of the common one, so every call on either affects
		// the same view.
		mJingqiLoadingView = mLoadingView;
		if (isNeedTransparentTopBar) {
			// The link picks the top-bar type: 0 is opaque, 1 is transparent, and 2 is transparent
			// with the alternate white icons from setTopBarIcons. Types 1 and 2 let the loading
			// view use its default title.
			int customTopbarType = ThirdPartAppUtil.getInstance().getTopBarType(webLink);
			if (customTopbarType == 2) {
				setTopBarIcons();
			}
			curTopbarType = customTopbarType;
			mIsTransparentTopBar = (customTopbarType != 0);
			if (customTopbarType == 1 || customTopbarType == 2) {
				if (mLoadingView != null) {
					mLoadingView.setUseDefaultTitle(true);
				}
			} else {
				if (mLoadingView != null) {
					mLoadingView.setUseDefaultTitle(false);
				}
			}
		}
		// Runs even when isNeedTransparentTopBar is false, and then applies the opaque layout.
		setTopBarStatus();
	}

	@Override
	protected void initializeViews() {
		// Assembles the page in dependency order: top bar and loading view, bottom menu, the
		// XWebView inside the refresh container, chrome client, JS interfaces, and finally the web
		// view client and receiver. It relies on initializeData having already found mProgress,
		// mFramWebview and the loading view.
		initilizeTopBar();
		initLoadingView();
		if (bottomMenuDialog == null) {
			bottomMenuDialog = new BottomMenuNewDialog(this, this);
			bottomMenuDialog.setDialogClickListener(new BottomMenuNewDialog.BottomMenuDialogClickListener() {

				@Override
				public void onClick(int type) {
					// Menu item 11 toggles the favorite. Logged-out users are sent to login with
					// request code 326, and onActivityResult repeats the toggle when that login
					// returns.
					if (type == 11) {
						if (mSession.isLogin()) {
							addOrCancelFavorited();
						} else {
							PageJumpUtil.openDataForResult(mActivity, false,
									326, "come_from", "", null, -1);
						}
					}
				}
			});
		}
		iSendCallBack = new SendCallBack(this);
		this.getUserLoadingView().showLoading();
		this.getUserLoadingView().setOnLoadingBtnClickListener(this);

		xRefreshView = (XRefreshView) view.findViewById(com.calrovel.R.id.refresh_view);
		// Pull-to-refresh starts enabled or disabled according to bCanPullRefresh; load-more is
		// always off.
		xRefreshView.setEnabled(bCanPullRefresh);
		xRefreshView.setPullLoadEnable(false);
		XRefreshLayout xRefreshLayout = new XRefreshLayout(BaseBrowerActivity.this);
		xRefreshView.setCustomHeaderView(xRefreshLayout);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		XWebView webView = new XWebView(BaseBrowerActivity.this);
		mWebView = webView;
		xRefreshView.addView(webView, layoutParams);
		mWebView.setDownloadListener(new WebViewDownLoadListener(this));
		// configWebViewSetting returns the WebView to use, so the result is reassigned. Mode 2 is
		// chosen for links without device info in the user agent.
		mWebView = WebViewUtil.configWebViewSetting(this, mWebView,isUaNoDeviceInfo?2:0);
		// Progress is shown through mProgress, plus the special loading view only when
		// is_show_loading=1 was in the link.
		mWebChromeClient = new BaseWebChromeClient(this, mProgress,isUseJingqiLoadingView?mJingqiLoadingView:null, null);
		xRefreshView.setPinnedTime(300);
		xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
			@Override
			public void onRefresh() {
				// Reloads both web views, then stops the pull animation after a fixed 500 ms
				// rather than when the page finishes loading.
				refresh();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						xRefreshView.stopRefresh();
					}
				}, 500);
			}
		});
		mWebChromeClient.setIwebViewTitle(new IwebViewTitle() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// A load error blanks the received title. A title from the intent wins. Otherwise
				// a title containing "/", "=" or "?" counts as URL-like and is blanked (for
				// example "item?id=1" shows nothing), and one specific login-page title is
				// replaced by a short fixed label.
				if(mWebViewClient!= null && mWebViewClient.isWebError()){
					title = "";
				}
				if (TextFormatUtils.isNotEmpty(webTitle)) {
					mTopBarText.setText(webTitle);
				} else if (TextFormatUtils.isNotEmpty(title)) {
					if (!title.contains("/")
							&& !title.contains("=")
							&& !title.contains("?")) {
						if ("手机淘宝网 - 会员登录".equals(title)) {
							mTopBarText.setText("淘宝");
						} else {
							mTopBarText.setText(title);
						}
					} else {
						mTopBarText.setText("");
					}
				} else {
					mTopBarText.setText("");
				}
			}
		});
		mWebView.setWebChromeClient(mWebChromeClient);
		parseHtmlContent = new ParseHtmlContent();
		// The right-side top-bar views are handed over only when mTopBarRightBtnEnable is true.
		// With the topBarRightBtnEnable extra set to false, the helper cannot change them.
		parseHtmlContentUtils = new ParseHtmlContentUtils(
				this,
				enterType,
				bottomMenuDialog,
				mTopBarRightBtnEnable ? mTopBarRight : null,
				mTopBarRightBtnEnable ? mTopBarTextRight : null);
		// Share content is derived from the link and shared by parseHtmlContent and jsInterface.
		mIShareContent = parseHtmlContentUtils.getShareContent(webLink,iSendCallBack);
		parseHtmlContent.setIShareContent(mIShareContent, null);
		parseHtmlContent
				.setiBottomMenu(parseHtmlContentUtils
						.createBottomMenu(new ParseHtmlContentUtils.IBottomMenuStyle() {
							@Override
							public boolean dealSpecial() {
								return false;
							}

							@Override
							public void updateBottomMenuType(int type) {
								// Keeps enterType in step with the menu type the helper settles
								// on.
								enterType = type;
							}
						}));
		bottomMenuDialog.setDialogListener(new BottomMenuNewDialog.BottomMenuDialogListener() {

			@Override
			public void topBarRightBtnStatus(int textStatus, int imgStatus) {
				topBarRightVisible = imgStatus;
				topBarTvRightVisible = textStatus;
			}
		});
		parseHtmlContent.setxRefreshView(xRefreshView);
		// DOCUMENT is registered on every page. The bridge below is either _dsbridge or
		// AndroidApi, never both.
		mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
		jsInterface = new JsInterface(this);
		jsInterface.loadWebView(mWebView);
		jsInterface.setH5NativeSearchConfigCallback(config -> setH5NativeSearchConfig(config));
		jsInterface.setIShareContent(mIShareContent);
		jsInterface.setCollectedListener((isCollected, callback) -> updateCollectStatus(isCollected, callback));

		dhtJsBridge = new DHTJsBridge();
		// For DHT links the marker parameter is stripped from webLink, so later reads of webLink,
		// such as buildGaExtra and the loading-view retry, see the cleaned link.
		if (DHTJsBridge.isDht(webLink)){
			mWebView.addJavascriptInterface(dhtJsBridge, "_dsbridge");
			webLink = DHTJsBridge.removeDhtParam(webLink);
		}else {
			mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
		}
		// The client receives the JS list, GA route, self-finish flag and title reader before it
		// is attached, so the first page load sees them.
		mWebViewClient = new BaseWebViewClient(this, javaScriptList,
				this.getUserLoadingView());
		mWebViewClient.setGaRoute(gaRoute);
		mWebViewClient.setIsFinishSelf(isFinishSelf);
		mWebViewClient.setIwebReadTitle(iwebReadTitle);
		mWebView.setWebViewClient(mWebViewClient);

		setProgressTip("正在分享中...");

	// Hardware acceleration is turned off for two specific device models on API 19 only, by
	// switching the web view to a software layer.
	String model = android.os.Build.MODEL;
	// 部分 OPPO 机型关闭硬件加速
        if (("OPPO R7".equals(model) || "OPPO R8007".equals(model)) && Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){
		if (mWebView != null){
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}
	}
		// Registered here and unregistered in onDestroy.
		registerReceiver();
		if (bottomMenuDialog != null)
			bottomMenuDialog.setWebView(mWebView);
		if (isUseJingqiLoadingView) {
			if (null != mJingqiLoadingView) {
				// Tapping the special loading view retries the original link.
				mJingqiLoadingView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (EmptyCheckUtil.isNotEmpty(webLink)) {
								loadUrl(webLink);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
    /**
     * Runs after the web_is_finish_self extra is read, so the isOpenAppClosePage=1 parameter can
     * only force self-finish on. The parsed value is only logged; the decision uses a substring
     * test on the raw link.
     */
    private void getLinkIsOpenAppClosePage(){
    	if(TextFormatUtils.isNotEmpty(webLink)){
			String value = GendanManager.getParaNameValue(webLink, "isOpenAppClosePage");
			LogUtil.d("==getLinkIsOpenAppClosePage==>isOpenAppClosePage:"+value);
			if(webLink.contains("isOpenAppClosePage=1")){
				isFinishSelf = true;
			}
		}
	}
	/** 获取埋点用的 dilutionUri */
	private String getDilutionUri(){
		// Prefers the dilutionUri intent extra, then the one held by WebViewController. Returns ""
		// when neither exists or reading throws.
		try {
			String dilutionUri = getIntent().getStringExtra("dilutionUri");
			if (!com.oblatia.sdk.core.StringUtils.isNull(dilutionUri)) {
				return dilutionUri;
			}
			if(WebViewController.getInstance().getWebViewParamsExtra() != null){
				return WebViewController.getInstance().getWebViewParamsExtra().getDilutionUri();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Called by the web view client to re-read the page title. It follows the same rules as the
	 * chrome client's title callback, except that a non-empty tmpTitle replaces an acceptable page
	 * title, and the title is not read at all after a load error.
	 */
	protected BaseWebViewClient.IwebReadTitle iwebReadTitle  = new BaseWebViewClient.IwebReadTitle() {
		@Override
		public void onBackReadTitle(WebView webView) {
			if(webView != null){
				String readTitle = null;
				if(mWebViewClient == null || !mWebViewClient.isWebError()){
					 readTitle = webView.getTitle();
				}
				if (TextFormatUtils.isNotEmpty(webTitle)) {
					mTopBarText.setText(webTitle);
				} else if (TextFormatUtils.isNotEmpty(readTitle)) {
					LogUtil.d(readTitle);
					if (!readTitle.contains("/") && !readTitle.contains("=")&& !readTitle.contains("?")) {
						if ("手机淘宝网 - 会员登录".equals(readTitle)) {
							mTopBarText.setText("淘宝");
						} else {
							String tmpReadTitle = "";
							if(TextFormatUtils.isNotEmpty(tmpTitle)){
								tmpReadTitle = tmpTitle;
							}else{
								tmpReadTitle = readTitle;
							}
							mTopBarText.setText(tmpReadTitle);
						}
					} else {
						mTopBarText.setText("");
					}
				} else {
					mTopBarText.setText("");
				}
			}
		}
	};


	/**
	 * Replaces the white variants only; used for top-bar type 2.
	 */
	protected void setTopBarIcons() {
		mIvTopBarBackWhite.setImageResource(R.drawable.btn_back3);
		mIvTopBarCloseWhite.setImageResource(R.drawable.btn_close3);
		mIvTopBarRightWhite.setImageResource(R.drawable.btn_share3);
	}

	@Override
	protected void setContentView() {
		// The inflated root is kept in view, which later lookups depend on. Registering with
		// EventBusHelper2 here lets both onEventMainThread handlers receive events until onDestroy
		// unregisters.
		setFullScreen();
		view = LayoutInflater.from(this).inflate(
				R.layout.activity_brower, null);
		setContentView(view);
		EventBusHelper2.register(this);
	}
    String tmpTitle;
	@Override
	public void onClick(View v) {
		// The right icon and the right text both route to topRightClick.
		switch (v.getId()) {
			case R.id.mTopBarBack:
				back();
				break;
			case R.id.mTopBarClose:
				closeClick();;
				break;
			case R.id.mTopBarRight:
				topRightClick();
				break;
			case R.id.mTopBarTextRight:
				topRightClick();
				break;
			case R.id.imgBtnRefresh:
				onClickBottomMenuRefreshBtn();
				break;
			case R.id.mTopBarCollect:
				// The collect state is toggled for the URL currently shown, not for webLink.
				FavoriteUtil.toggleCollectionByUrl(this, mWebView.getUrl(), mTopBarCollect,
						new FavoriteStatusCallBack() {
							@Override
							public void curStatus(String status) {
								if (TextFormatUtils.isNotEmpty(status)) {
									currentStatus = status;
								}
							}
						});
				break;
			case R.id.mTvTopBarRightConfig:
				onClickTopBarRightConfig();
				break;
		}
	}

	/** 注册登录广播接收器 */
	public void registerReceiver() {
		mLoginNineReceiver = new LoginNineReceiver();
		IntentFilter mFilter = new IntentFilter();
		// Priority 1000 only affects ordering when the action is sent as an ordered broadcast.
		mFilter.setPriority(1000);
		mFilter.addAction("com.quasalia.android.NINE_FROM_TAB");
		registerReceiver(mLoginNineReceiver, mFilter);
	}

	private LoginNineReceiver mLoginNineReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// web_link, ga_route and the loading-view flag are read before super.onCreate, so they are
		// already set while the base class runs its creation steps.
		if(getIntent() != null && getIntent().getExtras() != null) {
			webLink = getIntent().getStringExtra("web_link");
			gaRoute = getIntent().getStringExtra("ga_route");
			initParams();
		}

		setNoLimitsLayout();
		super.onCreate(savedInstanceState);
	}

	private void initParams() {
		initJingqiLoadingView();
	}

	/**
	 * Same view as mLoadingView once initializeData has run; null before that.
	 */
	LoadingView mJingqiLoadingView;

	private void initJingqiLoadingView() {
		try {
			if (EmptyCheckUtil.isNotEmpty(webLink)) {
				// Only a non-empty link can turn the flag on; otherwise it stays false.
				isUseJingqiLoadingView = webLink.contains("is_show_loading=1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onDestroy() {
		// Teardown order: stop JS loading in the client, detach the chrome and web clients,
		// disable JavaScript, remove the view from its parent, then destroy it. The second web
		// view is removed and destroyed the same way. Any pending refresh-previous-page request is
		// dropped.
		super.onDestroy();
		if (mWebView != null) {
			SoftInputUtils.hideSoftInputForView(this, mWebView);
		}
		EventBusHelper2.unregister(this);
		if (mWebViewClient != null) {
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
		if (mWebViewTwo != null) {
			mWebViewTwo.removeAllViews();
			ViewGroup parent = (ViewGroup) mWebViewTwo.getParent();
			if (parent != null) {
				parent.removeView(mWebViewTwo);
			}
			mWebViewTwo.removeAllViews();
			mWebViewTwo.destroy();
			mWebViewTwo = null;
		}
		if (parseHtmlContentUtils != null)
			parseHtmlContentUtils.release();
		if (bottomMenuDialog != null) {
			bottomMenuDialog.release();
			bottomMenuDialog = null;
		}
		needRefreshPrePage = 0;
		needRefreshPrePageURL = null;
		if (mLoginNineReceiver != null) {
			unregisterReceiver(mLoginNineReceiver);
		}
	}

    /**
     * Flips the bottom menu's collected state and reports the result to the page through
     * h5CollectCallback, as javascript:callback(json) with a BaseEntry whose rt is 1, serialized
     * by Gson. It needs an earlier updateCollectStatus call to set the callback name.
     */
    public void addOrCancelFavorited() {
		if (mWebView != null && TextFormatUtils.isNotEmpty(h5CollectCallback)) {
			if (bottomMenuDialog != null) {
				bottomMenuDialog.setCollected(!bottomMenuDialog.isCollected());
			}
			BaseEntry resultEntry = new BaseEntry();
			resultEntry.setRt(1);
			Gson gson = new Gson();
			String callbackResultJson = gson.toJson(resultEntry);
			String loadUrlStr = "javascript:" + h5CollectCallback + "("
					+ callbackResultJson + ")";
			mWebView.loadUrl(loadUrlStr);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// Only results that return with resultCode 0 and the h5_common flag are handled here.
		// Request 316 offers to continue to the bottom tip after login; request 326 repeats the
		// favorite toggle started from the bottom menu.
		if(resultCode == 0 && resultData != null
				&& resultData.getBooleanExtra("h5_common", false)){
			switch (requestCode){
				case 316:
					BottomTip mBottomTip = (BottomTip)resultData
							.getSerializableExtra("cgfData");
					if(mBottomTip!=null){
						showReturnPopups(
								mBottomTip.getPopupInfo(),
								new ReturnPopupCallBack() {
									@Override
									public void dismiss(
											boolean isConfirm,
											PopupWindow popupWindow) {
										if (isConfirm) {
											fromH5CommonLogined(mBottomTip);
										}
									}
								});
					}
					break;
				case 326:
					addOrCancelFavorited();
					break;
			}
		}
		// Forwarded for every request code, including those handled above.
		TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode,
				resultCode, resultData);
		if (mWebChromeClient != null) {
			mWebChromeClient.onActivityResult(requestCode, resultCode, resultData);
		}
	}

	/**
	 * Offline, only a toast is shown and nothing reloads. Online, both web views reload and the
	 * loading view and bottom menu are closed.
	 */
	protected void onClickBottomMenuRefreshBtn() {
		boolean isNetworkConnected = NetUtil.isConnected(BaseBrowerActivity.this);
		if (isNetworkConnected) {
			refresh();
			if (this.getUserLoadingView() != null
					&& this.getUserLoadingView().isShown()) {
				this.getUserLoadingView().setGone();
			}
			if (bottomMenuDialog != null)
				bottomMenuDialog.dismiss();
		} else {
			ToastUtil.getInstance().showShort(
					getResources().getString(com.calrovel.R.string.no_network));
		}
	}

	/**
	 * When the right button is hidden and the loading view is showing, the page is retried with
	 * its original load type. Separately, an empty bottom menu makes the button act as refresh;
	 * otherwise a visible button opens the share sheet for webLink.
	 */
	protected void defaultClickTopRightBtnLogic() {
		if (mTopBarRight != null && mTopBarRight.getVisibility() == View.GONE
				&& this.getUserLoadingView() != null
				&& this.getUserLoadingView().isShown()) {
			this.getUserLoadingView().showLoading();
			int type = this.getUserLoadingView().getWebViewLoadType();
			String url = this.getUserLoadingView().getWebViewUrl();
			if (type == 1) {
				this.loadUrl(url);
			} else if (type == 2) {
				this.loadUrlWithToken(url);
			}
		}
		if (bottomMenuDialog != null) {
			if (bottomMenuDialog.isMenuEmpty()) {
				refresh();
			} else if (mTopBarRight != null && mTopBarRight.getVisibility() == View.VISIBLE) {
				bottomMenuDialog.showShareWithType(null, "", mWebViewClient, webLink);
			}
		}
	}

	/**
	 * Fires only when the page configured a right-button callback, which is then called in
	 * mWebView with true.
	 */
	protected void onClickTopBarRightConfig() {
		if (EmptyCheckUtil.isNotEmpty(rightBtnCallBack)) {
			JsCallBackController.getInstance().commonCallBack(mWebView, rightBtnCallBack, true);
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling is not called; the subclass's back() decides whether the page
		// navigates back or closes.
		if (bottomMenuDialog != null) {
			bottomMenuDialog.hideProgress();
		}
		LogUtil.d("keplerUtil:BrowerActivity:onBackPressed:");
		back();
	}

	public String webLink;

	/**
	 * True between onPause and onResume.
	 */
	boolean isPause = false;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onPause() {
		// Besides pausing media, every pause clears the WebView cache, including disk files.
		super.onPause();
		isPause = true;
		if (mWebView != null) {
			mWebView.onPause();// 暂停网页中正在播放的视频
			mWebView.clearCache(true);
			mWebView.destroyDrawingCache();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onResume() {
		// Before super.onResume, the page is told whether the app came back from the background
		// (1) or not (0). Links without device info skip this.
		isPause = false;
		LogUtil.d("BaseBrower===>isBackground:" + AppUtils.isBackGroundStart);
		if (AppUtils.isBackGroundStart) {
			if (!isUaNoDeviceInfo) {
				WebViewJsBridge.reloadMessageToWebView(mWebView, 1);
			}
		} else {
			if (!isUaNoDeviceInfo) {
				WebViewJsBridge.reloadMessageToWebView(mWebView, 0);
			}
		}
		super.onResume();
		if (bottomMenuDialog != null) {
			bottomMenuDialog.hideProgress();
		}
		// mWebView is used without a null check, so this relies on initializeViews having already
		// run.
		mWebView.onResume();// 回复网页中暂停的视频
		// A refresh request recorded while this page was covered is delivered once, on the next
		// resume, and then cleared.
		if (!isFirstEnter && needRefreshPrePage > 0) {
			jsInterface.needRefreshPrePage(needRefreshPrePage,
					needRefreshPrePageURL);
			needRefreshPrePage = 0;
			needRefreshPrePageURL = null;
		}
		isFirstEnter = false;
	}

	/** 设置是否需要刷新上一页面 */
	public void setNeedRefreshPrePage(int needRefreshPrePage) {
		this.needRefreshPrePage = needRefreshPrePage;
	}

	public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
		this.needRefreshPrePageURL = needRefreshPrePageURL;
	}
	/** 设置LinearLayout可以关闭刷新功能 */
	protected void setPullToRefresh(boolean bEnable) {
		// Unlike setCanPullToRefresh, this acts on the live view, and it is ignored before
		// initializeViews creates that view.
		if (xRefreshView != null) {
			xRefreshView.setEnabled(bEnable);
		}
	}

	@Override
	public HashMap<String, Object> buildGaExtra(HashMap<String, Object> hashMap) {
		// Adds url, the key/value pairs parsed from the dilution URI, and search_key to the base
		// analytics map. The inner try keeps those entries if the VIP or goods-id lookup throws;
		// the outer one returns whatever was built so far.
		try {
			hashMap = super.buildGaExtra(hashMap);
			String url = webLink;
			if(!com.oblatia.sdk.core.StringUtils.isNull(url)){
				hashMap.put("url",url);
			}

			String dilutionUri = getDilutionUri();
			if(!com.oblatia.sdk.core.StringUtils.isNull(dilutionUri)){
				Map<String,Object> newUriMap = QuavolixBiUtil.parseDataMap(dilutionUri);
				hashMap.putAll(newUriMap);
			}

			try {
				String keyword = getIntent().getStringExtra("search_key");
				if (keyword!=null){
					hashMap.put("search_key",keyword);
				}
				// Outside the main app the VIP mode is added. Inside it, a TaskGoodDetail link
				// contributes its exchange_code parameter as the goods id.
				if (!SyroRaController.getInstance().isQuasaliaApp()){
					int vipMode = UserVipCacheController.Companion.getInstance().getVipMode();
					hashMap.put(LingganGaController.KEY_VIPMODEL,vipMode);
				} else {
					if (url != null && url.contains("/home/TaskGoodDetail")){
						String goods_id = GendanManager.getParaNameValue(url, "exchange_code");
						if (TextFormatUtils.isNotEmpty(goods_id)){
							LingganGaController.Companion.getInstance().addGoodsId(hashMap,goods_id);
						}
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	/**
	 * Decided during onCreate by whether the link contains is_show_loading=1.
	 */
	private boolean isUseJingqiLoadingView = false;

	/**
	 * With the special loading view on, an offline device shows the no-network state and nothing
	 * loads. Online, it loads through LoadUrlManager itself and ignores loadCallBack. With the
	 * view off, the view is hidden and loadCallBack performs the load. Exceptions are printed and
	 * that load is dropped.
	 */
	private void loadUrl(String URL, LoadUrlCallBack loadCallBack) {
		try {
			if (isUseJingqiLoadingView && mJingqiLoadingView!=null ) {
				if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
					mJingqiLoadingView.showNoNetwork();
					mJingqiLoadingView.setVisibility(View.VISIBLE);
				} else {
					mJingqiLoadingView.showLoading();
					mJingqiLoadingView.setVisibility(View.VISIBLE);
					LoadUrlManager.getInstance(this.getApplicationContext()).loadUrl(mWebView, getUserLoadingView(), URL);
				}
			} else {
				if (null != mJingqiLoadingView) {
					mJingqiLoadingView.setGone();
				}
				loadCallBack.loadUrl(URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads without touching the special loading view's state.
	 */
	private void loadUrlDirect(final String URL) {
		LoadUrlManager.getInstance(this.getApplicationContext()).loadUrl(mWebView, getUserLoadingView(), URL);
	}

	/**
	 * Needs both a callback name and a JSON result. For example, callback "onDone" with resultJson
	 * {"ok":1} runs javascript:onDone({"ok":1}).
	 */
	private void loadJsCallBack(FhH5Event fhH5Event) {
		if (fhH5Event == null) {
			return;
		}
		try {
			if (mWebView != null) {
				String callback = fhH5Event.callback;
				String resultJson = fhH5Event.resultJson;
				if(EmptyCheckUtil.isNotEmpty(callback) && EmptyCheckUtil.isNotEmpty(resultJson)){
					mWebView.loadUrl("javascript:"+callback+"("+resultJson+")");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FhH5Event event) {
		if (event == null) {
			return;
		}
		// Only events whose what is 4097 are forwarded to the page; others are ignored here.
		if (event.what == 4097) {
			loadJsCallBack(event);
		}
	}

	/**
	 * 把事件中的 JS 回调数据交给网页的 routingProtocolCallback
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Map<String, Object> entry) {
		// The callback value is inserted into the call unchanged, so a missing key produces
		// routingProtocolCallback(null).
		LogUtil.d("BaseBrowerActivity==>onEventMainThread:" + entry.toString());
		try {
			if (mWebView != null) {
				String callback = (String) entry
						.get("event_bus_key_js_callback");
				mWebView.loadUrl("javascript:routingProtocolCallback("
						+ callback + ")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the page's collect callback name and syncs the bottom menu's collected state. Called
	 * from the jsInterface collected listener.
	 */
	private void updateCollectStatus(boolean isCollected, String h5CollectCallback) {
		this.h5CollectCallback = h5CollectCallback;
		if (bottomMenuDialog != null) {
			bottomMenuDialog.setCollected(isCollected);
		}
	}

	/**
	 * Kept for the native search that opens from the top search field.
	 */
	private void setH5NativeSearchConfig(H5NativeSearchConfig h5NativeSearchConfig) {
		this.h5NativeSearchConfig = h5NativeSearchConfig;
	}
	/**
	 * Reloads both web views, skipping whichever one is absent.
	 */
	protected void refresh() {
		if (mWebViewTwo != null) {
			mWebViewTwo.reload();
		}
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	@Override
	public String getStartUrl() {
		if (com.oblatia.sdk.core.StringUtils.isNull(mStartUrl)) {
			Intent intent = getIntent();
			if (intent != null) {
				mStartUrl = intent.getStringExtra("web_link");
			}
		}
		return mStartUrl;
	}

	private String mStartUrl = null;

	/**
	 * An invalid color string makes Color.parseColor throw; the exception is caught and the color
	 * stays unchanged.
	 */
	private void setTopRightBtnTextColor(String fontColor) {
		try {
			if(!EmptyCheckUtil.isNotEmpty(fontColor)) {
				return;
			}
			mTvTopBarRightConfig.setTextColor(Color.parseColor(fontColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the special loading view, which is also the common loading view.
	 */
	protected void hideLoadingView() {
		try {
			if (null != mJingqiLoadingView) {
				mJingqiLoadingView.setGone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化TopRightBtn的Style
	 */
	public void initTopRightBtnStyle(String tvRightConfig) {
		// Takes JSON such as {"text":"Done","fontSize":14,"fontColor":"#FF0000"}: non-empty text
		// shows the button, size 14 is applied in sp, and the color is parsed. Missing text hides
		// the button, a missing or zero fontSize keeps the current size, and malformed JSON is
		// caught without changes.
		try {
			if(!EmptyCheckUtil.isNotEmpty(tvRightConfig)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(tvRightConfig);
			String text = jsonObject.optString("text");
			int fontSize = jsonObject.optInt("fontSize");
			String fontColor = jsonObject.optString("fontColor");
			if (EmptyCheckUtil.isNotEmpty(text)) {
				mTvTopBarRightConfig.setVisibility(View.VISIBLE);
				mTvTopBarRightConfig.setText(text);
				if (fontSize > 0) {
					mTvTopBarRightConfig.setTextSize(fontSize);
				}
				if (EmptyCheckUtil.isNotEmpty(fontColor)) {
					setTopRightBtnTextColor(fontColor);
				}
			} else {
				mTvTopBarRightConfig.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** H5 通用登录返回后继续打开底部提示的链接 */
	protected void fromH5CommonLogined(BottomTip bottomTip){
		// Uses the promotion URL for new-source tips and the plain link otherwise, and writes the
		// URL normalized by getBasicUrl back into both fields. If openBottomTip handles the tip,
		// no click is reported and no product page opens.
		if (null != bottomTip) {
			String orignalUrl;
			if (bottomTip.getNewDataSource()) {
				orignalUrl = bottomTip.getAppPromotionUrl();
			} else {
				orignalUrl = bottomTip.getLink();
			}
			String fanliurl = StringUtils.getBasicUrl(mActivity, orignalUrl);
			bottomTip.setLink(fanliurl);
			bottomTip.setAppPromotionUrl(fanliurl);
			if (ThirdPartAppUtil.getInstance().openBottomTip(mActivity,bottomTip,fanliurl)) {
				return;
			}
			PersonMatchOrderUtil.reportClick(mActivity,  bottomTip);
			PageJumpUtil.openCommonProductWithTip(mActivity, bottomTip,null,null,fanliurl,null);
		}
	}
}
