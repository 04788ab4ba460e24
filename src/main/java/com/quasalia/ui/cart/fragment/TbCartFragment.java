/*
 * Shows the Taobao cart in the base browser fragment's WebView, logging in through Alibc first
 * when no login exists. The first time the fragment becomes visible, setUserVisibleHint calls
 * loadTbCart, which loads webLink once a login is confirmed; later calls only reload the page. A
 * failed login sets isFirstCreate again, so the next visibility change tries again.
 */
package com.quasalia.ui.cart.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.cart.CartActivity;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.dalvatia.fragment.BaseCartBrowerFragment;

import java.util.ArrayList;

/**
 * 淘宝购物车
 */
public class TbCartFragment extends BaseCartBrowerFragment {
	private CartActivity activity;
	/**
	 * True until the first loadTbCart call, and again after a failed login; otherwise calls only reload the WebView.
	 */
	private boolean isFirstCreate = true;

	@Override
	protected void initializeViews(View view) {
		super.initializeViews(view);
		// Replaces the base fragment's WebView client with one that logs page starts and shares
		// the base loading view.
		mWebViewClient = new TbCartWebViewClient((Activity)mContext, null);
		mWebView.setWebViewClient(mWebViewClient);
		TextView mTvTbTips = (TextView)view.findViewById(R.id.tv_tb_tips);
		// Makes the Taobao tips text visible in the inflated layout.
		mTvTbTips.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeData() {
		super.initializeData();
	}

	/**
	 * 淘宝购物车WebViewClient
	 */
	private class TbCartWebViewClient extends BaseWebViewClient {

		public TbCartWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsList) {
			// Passes the enclosing fragment's loading view to the base client.
			super(activity, jsList, getmLoadingView());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.d("onPageStarted:" + url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * 尝试加载淘宝浏览器
	 */
	public void loadTbCart() {
		if (isFirstCreate && mContext != null) {
			// Cleared before the login result is known; a failed or cancelled login sets it
			// again so the next call retries.
			isFirstCreate = false;
			if (TaobaoUtil.getInstance().isAlibcLogin()) {
				// Nothing loads when webLink is empty.
				if (EmptyCheckUtil.isNotEmpty(webLink)) {
					loadUrl(webLink, null);
				}
			} else {
				TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
					@Override
					public void onSuccess(int code) {
						if (EmptyCheckUtil.isNotEmpty(webLink)) {
							loadUrl(webLink, null);
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						isFirstCreate = true;
					}
				});
			}
		} else {
			// Repeat calls refresh the current page instead of loading webLink again.
			if (mWebView != null) {
				mWebView.reload();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first visible moment, or the next one after a failed login, triggers a load
		// here.
		if (isVisibleToUser && isFirstCreate) {
			loadTbCart();
		}
	}
}
