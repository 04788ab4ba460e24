/*
 * Hosts a web page in the shared browser screen and steers back navigation and link clicks by URL
 * path. The inner web client records each finished page URL into currentUrl, and back() reads that
 * field. After one of the success pages, back() refreshes server time and reloads the entry link
 * instead of stepping back through history. Link clicks to the account path do the same reload,
 * and clicks to a user path close the screen.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.DeviceUtils2;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;

import java.util.ArrayList;

public class TiXianActivity extends BaseBrowerActivity {

	/**
	 * Last URL reported by onPageFinished; it is null until the first page finishes.
	 */
	private String currentUrl;
	
	@Override
	public void back() {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				// When the last finished page is one of the three success paths, back reloads the
				// entry link rather than popping history, so the WebView history is left as it is.
				if (TextFormatUtils.isValidText(currentUrl) && ((currentUrl.contains("/my/PrepaidCallsSuccess") || currentUrl.contains("/cash/cashnewfouth") || currentUrl.contains("/my/bindphonesuccess")))) {
					DeviceUtils2.fetchServerTime(this);
					loadUrl(webLink);
				}else {
					mWebView.goBack();
					// The close button is shown once the user has stepped back inside the page
					// history.
					mTopBarClose.setVisibility(View.VISIBLE);
					SoftInputUtils.hideSoftInput(this);
				}
			}
			else
				finish();
		}
		else {
			finish();
		}
	}

	@Override
	public void closeClick() {
		finish();
	}

	@Override
	protected void initializeData() {
		super.initializeData();
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();
		if (enterType != 0) {
			bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
		}
		// The client is installed before the first loadUrl below, so onPageFinished also records
		// the URL of the first page.
		mWebViewClient = new MyWebViewClient(this, javaScriptList);
		mWebViewClient.setIsFinishSelf(isFinishSelf);
		mWebViewClient.setIwebReadTitle(iwebReadTitle);
		mWebView.setWebViewClient(mWebViewClient);
		if (TextFormatUtils.isValidText(webLink))
			loadUrl(webLink);
	}

	@Override
	public void topRightClick() {
		defaultClickTopRightBtnLogic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class MyWebViewClient extends BaseWebViewClient {

		public MyWebViewClient(Activity context,
				ArrayList<WebAdJsInfo> javaScriptList) {
			super(context, javaScriptList, TiXianActivity.this.mLoadingView);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("onPageFinished:"+url);
	        // Re-enables automatic image loading when a page finishes, if it was off.
	        if(!view.getSettings().getLoadsImagesAutomatically()) {
	            view.getSettings().setLoadsImagesAutomatically(true);
	        }
	        setCurrentUrl(url);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the clicked URL; the entry link is
			// loaded instead.
			if (url.contains("/cash/gotomyaccount")) {
				DeviceUtils2.fetchServerTime(TiXianActivity.this);
				loadUrl(webLink);
				return true;
			}
			// There is no return here, so after finish() the URL still goes through the base
			// client's handling.
			if (url.contains("/user")) {
				finish();
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	@Override
	protected void prepareData() {
		
	}

}
