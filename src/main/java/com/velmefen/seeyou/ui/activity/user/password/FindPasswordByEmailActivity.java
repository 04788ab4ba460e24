/*
 * Shows a password-recovery web page in a WebView. With nextPage 1 it opens the reset page for the
 * stored email; otherwise it opens the find-by-email page. onCreate reads the "nextpage" extra
 * before initWebView. initWebView picks the title and URL, loads the page with authorization
 * headers, and stores the login type and account status. A navigation to a URL containing
 * "xiyou::" goes to PasswordResetManager with mode 0 and an inline listener, which parses the
 * account result, completes login with the stored values and closes the page. onDestroy detaches
 * and destroys the WebView.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱找回密码页
 */
public class FindPasswordByEmailActivity extends PeriodBaseActivity {

	private WebView webView;

	private String TAG = "FindPasswordByEmailActivity";
	private String url = AccountUrl.findPasswordByEmail.getUrl();

	/**
	 * 忘记密码下一步
	 */
	private int nextPage;
	/**
	 * Holds UserController's login type, read at the end of initWebView and passed as the second
	 * argument to handleLoginSuccess.
	 */
	private int cycleLength;
	/**
	 * Holds UserController's account status, read after the page load starts and passed as the
	 * third argument to handleLoginSuccess.
	 */
	private int periodLength;

	private boolean needRefresh = false;

	/**
	 * nextPage 1 selects the reset page for the saved email. Any other value selects the
	 * find-by-email page.
	 */
	public static void start(Activity activity , int nextPage) {
		Intent intent = new Intent();
		intent.setClass(activity, FindPasswordByEmailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("nextpage", nextPage);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_forget_pswd;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, since initWebView chooses both the title and the URL from nextPage.
		readIntentExtras();
		initWebView();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// A missing extra reads as 0, which selects the find-by-email page.
		nextPage = intent.getIntExtra("nextpage", 0);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		if (nextPage == 1) {
			titleBarCommon.setTitle(R.string.email_check);
		} else {
			titleBarCommon.setTitle(R.string.recover_password);
		}

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(webViewClient);

		String version = PackageUtil.getVersionName(this);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		Context context = getApplicationContext();
		String token = UserController.getInstance().getAccessToken(context);
		// The token, platform and version are sent as request headers, and only on the
		// HONEYCOMB-or-later load path.
		extraHeaders.put("Authorization", "XDS " + token);
		extraHeaders.put("platform", "android");
		extraHeaders.put("v", version);
		// A fixed masked text is logged; the header values are not written.
		LogUtils.log(TAG, "授权头为：***");

		if (nextPage == 1) {
			try {
				// The URL is replaced by the reset address with the stored email encoded as UTF-8.
				// If the encoding throws, url keeps the reset address with no email query.
				url = AccountUrl.resetPassword.getUrl();
				String email = ConfigPreferences.getInstance(context).getNameEmail();
				url += "?email=" + URLEncoder.encode(email, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		int identify = UserIdentifyHelper.getInstance().getUserIdentify(this);
		// Computed from the final url, so for nextPage 1 it follows the email query.
		String urlSuffix = ImageUrlBuilder.getUrlSuffix(this, url, identify);
		url = url + urlSuffix;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.loadUrl(url, extraHeaders);
		} else {
			// Below HONEYCOMB the page loads without the extra headers.
			webView.loadUrl(url);
		}

		// Read after the load starts. The inline listener uses these values only when it calls
		// handleLoginSuccess.
		cycleLength = UserController.getInstance().getLoginType(context);
		periodLength = UserController.getInstance().getAccountStatus(context);

	}

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			LogUtils.log(TAG, "onLoadResource url--------->" + url);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains("xiyou::")){
				// Mode 0 with a listener local to this page, instead of a static one, so the
				// result is handled here.
				PasswordResetManager.getInstance().handleResultUrl(FindPasswordByEmailActivity.this, url,0,new IPasswordListener() {
					@Override
					public void onSaveProfile(String result) {
						LogUtils.log(TAG, "保存用户资料" );
						boolean isLogin = UserController.getInstance().isLoggedIn(context);
						LoginController controller = LoginController.getInstance();
						// Parses the returned account result against the current login state. Only
						// code 200 completes the login with the stored values and closes the page;
						// any other code shows a toast and the page stays open.
						int returnCode = controller.parseAccountResult(isLogin, false, context,result);
						if(returnCode == 200){
							controller.handleLoginSuccess(context,cycleLength,periodLength);
							finish();
						}else{
							ToastUtils.showToast(context,"保存用户资料失败");
						}
					}

					// Failure, completion and cancel take no action in this listener.
					@Override
					public void onFail(String result) {

					}

					@Override
					public void onComplete() {


					}

					@Override
					public void onCancel() {

					}


				});
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the WebView after the base class teardown.
		destroyWebView();

	}

	/**
	 * 释放、销毁webview
	 */
	private void destroyWebView(){
		if (webView != null) {
			// The WebView is detached from its parent before destroy(). The field is then set to
			// null, so a second call does nothing.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void requestRefresh() {
		super.requestRefresh();
		// Records the refresh request in addition to the base class behaviour.
		needRefresh = true;
	}


}
