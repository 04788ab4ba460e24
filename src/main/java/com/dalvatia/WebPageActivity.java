package com.dalvatia;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;

/**
 * BaseBrowerActivity under the names that the shopping zone, zero-buy and deal detail pages use: webView is the
 * page's WebView and childWebView the second one a link opens over it, url the page's address, adInfo its loading
 * view, and onBack/onClose/onRefresh/onReload the title bar's back, close and right button and the retry button.
 */
public abstract class WebPageActivity extends BaseBrowerActivity {

	protected WebView webView, childWebView;
	protected BaseWebViewClient webClient;
	protected ArrayList<WebAdJsInfo> adJsInfos;
	protected String url, productTitle;
	protected LoadingView adInfo;
	protected View navBar;
	protected ViewGroup container;
	protected ImageView shareButton;
	protected TextView titleText, rightText;
	protected BaseWebChromeClient webHelper;
	protected BottomMenuNewDialog shareHelper;
	/** Whether the page loads with the user's token (the intent's webview_with_authorization). */
	protected boolean loadWithAd;

	public abstract void onBack();

	public abstract void onClose();

	public abstract void onRefresh();

	public void onReload() {
		super.onLoadingSubmitBtnClick();
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		onReload();
	}

	@Override
	public void back() {
		onBack();
	}

	@Override
	public void closeClick() {
		onClose();
	}

	@Override
	public void topRightClick() {
		onRefresh();
	}

	@Override
	protected void prepareData() {
	}

	@Override
	protected void initializeData() {
		super.initializeData();
		initData();
	}

	protected void initData() {
		url = webLink;
		loadWithAd = webviewWithAuthorization;
	}

	@Override
	protected void initilizeTopBar() {
		super.initilizeTopBar();
		initTitleBar();
	}

	public void initTitleBar() {
		titleText = mTopBarText;
		rightText = mTopBarTextRight;
		navBar = mTopBarClose;
		shareButton = mIvTopBarRight;
	}

	/** The page's own client, set in initWebView, takes the place of the base one. */
	@Override
	protected void initializeViews() {
		super.initializeViews();
		initWebView();
		if (webClient != null) {
			mWebViewClient = webClient;
		}
	}

	protected void initWebView() {
		webView = mWebView;
		container = mFramWebview;
		adInfo = mLoadingView;
		webHelper = mWebChromeClient;
		shareHelper = bottomMenuDialog;
		if (javaScriptList != null) {
			adJsInfos = new ArrayList<>(javaScriptList);
		}
	}

	public void loadUrlWithAd(String url) {
		loadUrlWithToken(url);
	}

	/** Opens the link in a second WebView over the page, with the given client. */
	public void openWithClient(String url, BaseWebViewClient client) {
		loadUrlUseWebviewTwo(url, client);
		childWebView = mWebViewTwo;
	}
}
