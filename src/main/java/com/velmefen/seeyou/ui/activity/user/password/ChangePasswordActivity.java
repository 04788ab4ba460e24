/*
 * Hosts the change-password web page in a WebView and passes the page's result to a listener kept
 * in a static field. The start methods store that listener before launching. onCreate then runs
 * initViews, which builds the final URL, before reloadPage loads it. The loadFailed flag links the
 * callbacks: reloadPage clears it, onReceivedError sets it, and the title and page-finished
 * callbacks leave the page hidden while it is set. Tapping the loading view reloads the page.
 * Navigations to URLs containing "xiyou::" are not loaded; they go to PasswordResetManager with
 * mode 1.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页
 */
public class ChangePasswordActivity extends PeriodBaseActivity {

	private WebView webView;
	private LoadingView loadingView;
	private String TAG = "ChangePasswordActivity";
	/**
	 * Starts as the bare change-password address. initViews appends the query once, so it must run
	 * before reloadPage loads this value.
	 */
	private String url = AccountUrl.changePassword.getUrl();
	/**
	 * onReceivedError sets this and each reload clears it. While it is true, the page title is not
	 * copied to the title bar and onPageFinished keeps the WebView hidden.
	 */
	private boolean loadFailed;

	/**
	 * Static, so every instance shares it. Each call to start or getStartIntent replaces the
	 * previous listener, which is passed on when the page reports its result.
	 */
	private static IPasswordListener passwordListener;

	public static void enterActivity(Activity activity, IPasswordListener listener) {
		start(activity, listener);
	}

	/**
	 * The listener is stored before the intent is sent, so it is already in place when the new
	 * activity handles the page result.
	 */
	public static void start(Activity activity, IPasswordListener listener) {
		passwordListener = listener;
		Intent intent = new Intent();
		intent.setClass(activity, ChangePasswordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Same as start, but returns the intent for the caller to launch. The listener is stored at
	 * once, even if that intent is never started.
	 */
	public static Intent getStartIntent(Context context, IPasswordListener listener) {
		passwordListener = listener;
		Intent intent = new Intent();
		intent.setClass(context, ChangePasswordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return com.velmefen.seeyou.account.R.layout.layout_forget_pswd;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Must come after initViews, which creates loadingView and webView and finishes building
		// url.
		reloadPage();
	}

	private void reloadPage() {
		// Cleared before loading, so an earlier error does not block the new page's title or keep
		// it hidden.
		loadFailed = false;
		loadingView.setStatus(this, 111101);
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews() {
		titleBarCommon.setTitle("修改密码");
		loadingView = (LoadingView) findViewById(com.velmefen.seeyou.account.R.id.loadingView);
		// After an error, the loading view also serves as the retry button and reloads the same
		// url.
		loadingView.setOnClickListener(new RetryClickListener(this));
		webView = (WebView) findViewById(com.velmefen.seeyou.account.R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!loadFailed)
					titleBarCommon.setTitle(title);
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(webViewClient);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		String token = UserController.getInstance().getAccessToken(this);
		extraHeaders.put("Authorization", "XDS " + token);
		String version = PackageUtil.getVersionName(this);
		// Adds the access token (URL-encoded), platform=android and v set to the app's version
		// name as query parameters.
		url = url + "?authentication-token=" + URLEncoder.encode(token) + "&platform=android" + "&v="
				+ version;
		int identify = UserIdentifyHelper.getInstance().getUserIdentify(this);
		// The suffix is computed from the url that already carries the query, then appended after
		// it.
		String urlSuffix = ImageUrlBuilder.getUrlSuffix(this, url, identify);
		url = url + urlSuffix;

	}

	private final class RetryClickListener implements View.OnClickListener {
		private final ChangePasswordActivity activity;

		RetryClickListener(ChangePasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.reloadPage();
		}
	}

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Reaching onPageFinished is not enough to show the page; it stays hidden if an error
			// was received during this load.
			if (!loadFailed) {
				loadingView.hide();
				webView.setVisibility(View.VISIBLE);
			}
			// A finished load with no network counts as a failure. The network status and toast
			// are shown, and the WebView is hidden again even if it was just made visible.
			if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				loadingView.setStatus(30300001);
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.network_broken));
				webView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadFailed = true;

			webView.setVisibility(View.GONE);
			// With no network, shows the network-broken status and toast. Otherwise shows the
			// retry message, which a tap on the loading view acts on.
			if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				loadingView.setStatus(30300001);
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.network_broken));
			} else {
				loadingView.setContent(20200001, "加载失败，请点击重试~");
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Returning true stops the WebView from navigating to this URL. The URL, mode 1 and
			// the static listener are handed to PasswordResetManager instead.
			if(url.contains("xiyou::")){
				PasswordResetManager.getInstance().handleResultUrl(ChangePasswordActivity.this, url,1, passwordListener);

				return true;
			}
			return super.shouldOverrideUrlLoading(webView, url);
		}

	};

}
