/*
 * A screen for the grab-reminder page. Reminder pages stay in the main WebView, and every other
 * link opens in a newly built second WebView stacked above it. Login is done natively: the client
 * opens a phone login screen for result, and onActivityResult rebuilds the reminder URL from the
 * user id, push id and a channel id once login succeeds. onRestart reloads webLink whenever the
 * activity returns to the foreground. Back and close unwind or remove the second view and then
 * finish.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.common.Constants;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.LogUtil;

import java.util.ArrayList;

/***
 * 开抢提醒
 */
public class NoticeBuyActivity extends BaseBrowerActivity {
    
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

		// No isFinishSelf is passed to this client, unlike the other browser screens.
		mWebViewClient = new MyWebViewClient(this,null);
		mWebView.setWebViewClient(mWebViewClient);
		// 判断webLink是否合法
		if (TextFormatUtils.isValidText(webLink)) {
			loadUrl(webLink);
		}
		// The top-bar title is fixed to the reminder label whatever page loads.
		mTopBarText.setText("开抢提醒");
	}

	@Override
	protected void prepareData() {
	}

	@Override
	protected void initializeData() {
		super.initializeData();
	}


	@Override
	public void loadUrl(String url) {
		if (TextFormatUtils.isValidText(url)){
			webLink = url;
		}
		LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView,mLoadingView,url);
	}


	/**
	 * 加载链接用第二个WebView
	 * @param url
	 */
	public void loadUrlUseWebviewTwo(String url){
		// Null or empty URLs are ignored, and any second view already shown stays in place.
		if(TextUtils.isEmpty(url))
			return;

		// Each call builds a fresh WebView and replaces the mWebViewTwo reference.
		mWebViewTwo = new WebView(this);
		mWebViewTwo.setWebChromeClient(new BaseWebChromeClient(mProgress));
		mWebViewTwo.setWebViewClient(new BaseWebViewClient(this, javaScriptList,mLoadingView));
		// The view returned by configWebViewSetting is the one kept and added.
		mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Index 1 puts it directly after the child at index 0 in mFramWebview, so it draws over
		// that child and fills the frame.
		mFramWebview.addView(mWebViewTwo, 1, layoutParams);
		mWebViewTwo.loadUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//未登录，点击登录的逻辑，resultCode写死成 0，if_login为true为登录成功
		if(resultCode == 0 && data != null && data.getBooleanExtra("if_login",false)) {
			// Reached only when the login screen returns result code 0 with if_login true.
			Session session = Session.newInstance(this);
			String userId = session.getUserId();
			session.getToken();
			String push_id= QuasaliaApplication.getInstance().getReceivePushId();
			String fchan= StringUtils.getQuasaliaChannelId("43",userId);//用于带渠道来源 43：渠道ID
			// Passing through loadUrl also stores the rebuilt URL as webLink for later reloads.
			loadUrl(QuasaliaApiUrls.getInstance2().getNoticeBuyUrl(userId,push_id,fchan));
		}

	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		mLoadingView.showLoading();
		loadUrl(mLoadingView.getWebViewUrl());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each return to the foreground reloads the current webLink, refreshing state after the login
	 * or other screens close.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadUrl(webLink);
	}


	private class MyWebViewClient extends BaseWebViewClient{

		public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
			super(activity, javaScriptList, mLoadingView);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Turns automatic image loading back on after every finished page if it is off.
			if(!view.getSettings().getLoadsImagesAutomatically()){
				view.getSettings().setLoadsImagesAutomatically(true);
			}
	    }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Below API level 11, read from Constants.API, login and chat paths are also caught
			// when a page starts. No login check is made here, and the page load still continues
			// through super.
			int sdkInt = Constants.API;
			if(sdkInt<11 && url.contains("/faxian/login")){
				PageJumpUtil.openPhoneForResult(NoticeBuyActivity.this,false,0,"umeng_come_from","开抢提醒",null);
			}
			if(sdkInt<11 && url.contains("/meiqia.com/chat")){
				PageJumpUtil.openChat(NoticeBuyActivity.this);
			}
			super.onPageStarted(view, url, favicon);
		}

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        LogUtil.d("url :" + url);
			// Only logged-out users are sent to native login. A logged-in user's faxian/login link
			// is not a grabremind path, so it falls through to the second view.
			if (!Session.newInstance(NoticeBuyActivity.this).isLogin() && url.contains("faxian/login")) {
				PageJumpUtil.openPhoneForResult(NoticeBuyActivity.this, false, 0, "umeng_come_from", "开抢提醒", null);
				return true;
			}
			// Grab-reminder pages are the only ones allowed to navigate inside the main view.
			if(url.contains("/faxian/grabremind")){
				return super.shouldOverrideUrlLoading(view, url);
			}

			// 所有其他链接都用另外一个webview打开
			loadUrlUseWebviewTwo(url);
			return true;
	    }

	}


}
