/*
 * A browser screen for the nine-point-nine page that listens for a find-to-login broadcast while
 * it is alive. Back and close only unwind or remove the second WebView and otherwise finish, so
 * the main view's history is never walked. The receiver is registered in initializeViews and
 * released in onDestroy. loadUrl records each valid URL in webLink before handing loading to
 * LoadUrlManager, which lets the loading view's retry reload the last requested address.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.receiver.LoginNineFromFindReceiver;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.webclient.BaseWebViewClient;

import java.util.ArrayList;

/***
 * -------------------九块九---------------------
 */
public class NinePointNineActivity extends BaseBrowerActivity {

	private String newTargetUrl;
	/**
	 * Created in registerReceiver and unregistered in onDestroy.
	 */
	private LoginNineFromFindReceiver mLoginNineFromFindReceiver;

	/**
	 * With no second view, back finishes at once even if mWebView has history.
	 */
	@Override
	public void back() {
		if (mWebViewTwo != null) {
			if (mWebViewTwo.canGoBack()) {
				mWebViewTwo.goBack();
				mTopBarClose.setVisibility(View.VISIBLE);
			} else {
				mFramWebview.removeView(mWebViewTwo);
				mWebViewTwo = null;
				SoftInputUtils.hideSoftInput(this);
			}
		} else {
			finish();
		}
	}

	@Override
	public void topRightClick() {

	}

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
		registerReceiver();

		// Unlike the order screen, this client receives javaScriptList.
		mWebViewClient = new MyWebViewClient(this,javaScriptList);
		mWebViewClient.setIsFinishSelf(isFinishSelf);
		mWebView.setWebViewClient(mWebViewClient);
		// 判断webLink是否合法
		if (TextFormatUtils.isValidText(webLink)) {
			loadUrl(webLink);
		}
	}


	@Override
	protected void prepareData() {

	}


	/**
	 * Sends the hardware back key through the same logic as the top-bar back button.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mLoginNineFromFindReceiver);
	}


	@Override
	public void loadUrl(String url) {
		if (TextFormatUtils.isValidText(url)){
			// An invalid URL is still passed to LoadUrlManager but leaves the stored webLink
			// unchanged.
			webLink = url;
		}
		LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView,mLoadingView,url);
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		mLoadingView.showLoading();
		loadUrl(mLoadingView.getWebViewUrl());
	}
	
	@Override
	public void registerReceiver() {
		mLoginNineFromFindReceiver = new LoginNineFromFindReceiver();
		IntentFilter filter = new IntentFilter();
		// A priority of 1000 places this receiver early in delivery order for ordered broadcasts
		// of this action.
		filter.setPriority(1000);
		filter.addAction("com.quasalia.android.NINE_FROM_FIND");
		registerReceiver(mLoginNineFromFindReceiver, filter);
	}

	/**
	 * Only delegates to the base client and exists to bind mLoadingView from the enclosing
	 * activity.
	 */
	private class MyWebViewClient extends BaseWebViewClient {

		public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
			super(activity, javaScriptList, mLoadingView);
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
