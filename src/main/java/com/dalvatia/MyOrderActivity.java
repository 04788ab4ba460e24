/*
 * Hosts the order page in the main WebView and can stack a second WebView over it for some URLs.
 * Back and close unwind the second view before touching the main one. initializeViews installs the
 * custom client, loads webLink when it is valid, fetches server time and posts a
 * clear-account-order event. The client sends order-tips links to a separate browser screen and
 * moves Taobao login pages into the second WebView.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;

import java.util.ArrayList;

public class MyOrderActivity extends BaseBrowerActivity{
	
	/**
	 * Back walks the second WebView's history first, then removes that view, then walks the main
	 * view's history, and only finishes when both are exhausted.
	 */
	@Override
	public void back() {
		if (mWebViewTwo != null) {
			if (mWebViewTwo.canGoBack()) {
				mWebViewTwo.goBack();
				mTopBarClose.setVisibility(View.VISIBLE);
			} else {
				// Removing and nulling the second view makes the next back press fall through to
				// mWebView.
				mFramWebview.removeView(mWebViewTwo);
				mWebViewTwo = null;
				SoftInputUtils.hideSoftInput(this);
			}
		} else if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				mTopBarClose.setVisibility(View.VISIBLE);
			} else
				finish();
		}
	}
	
	@Override
	public void topRightClick() {
		defaultClickTopRightBtnLogic();
	}

	/**
	 * Close discards the second view in one step, ignoring its history, and hides the close button
	 * because only the main view is left.
	 */
	@Override
	public void closeClick() {
		if(mWebViewTwo != null){
			mFramWebview.removeView(mWebViewTwo);
			mWebViewTwo = null;
			mTopBarClose.setVisibility(View.GONE);
		}else {
			finish();
		}
	}
	
	@Override
	protected void initializeViews() {
		super.initializeViews();
		
		// An enterType of 0 shows no bottom menu.
		if(enterType != 0) {
			if(bottomMenuDialog!=null)
				bottomMenuDialog.showMenuByType(enterType,mTopBarRight,
						mTopBarTextRight);
		}
		// No injected-script list is passed, unlike the other browser screens.
		mWebViewClient = new MyWebViewClient(this,null);
		mWebViewClient.setIsFinishSelf(isFinishSelf);
		mWebView.setWebViewClient(mWebViewClient);
		// 判断webLink是否合法
		if (TextFormatUtils.isValidText(webLink)) {
			loadUrl(webLink);
		}
		DeviceUtils2.fetchServerTime(this);

		EventBusHelper2.getInstance().postClearAccountOrder();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void prepareData() {
		
	}


	/**
	 * Intercepts two URL patterns and lets the base client handle all other navigations.
	 */
	private class MyWebViewClient extends BaseWebViewClient {

		public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
			super(activity, javaScriptList, mLoadingView);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.d("onPageStarted:" + url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 跳转到订单提示页
			if(url.contains("/my/ordertips")){
				// The order-tips page is always opened at the base mobile URL plus the fixed path,
				// whatever the host of the clicked link.
				PageJumpUtil.openBrowserWithPullToRefresh(MyOrderActivity.this, false, QuasaliaApiUrls.getInstance2().getBaseUrlM() + "/my/ordertips", "我的订单");
				return true;
			}
			// Any URL containing the Taobao login host qualifies, including one that only carries
			// it in a query parameter.
			if(url.contains("login.m.taobao.com")){
				// 淘宝登录页在第二个WebView中打开
				loadUrlUseWebviewTwo(url, new BaseWebViewClient(MyOrderActivity.this, null, mLoadingView));
				// Returning true keeps the main view where it is, and this call then steps it back
				// one entry in its own history.
				mWebView.goBack();
				return true;
			}
			return super.shouldOverrideUrlLoading(view,url);
		}
	}

}
