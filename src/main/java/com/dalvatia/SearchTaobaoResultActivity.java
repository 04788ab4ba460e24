package com.dalvatia;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.quasalia.utils.TextFormatUtils;

/**
 * The Taobao search results: the web page of its web_link (the search for its keyword) in the app's browser frame.
 * It declares its own receiver of the web page's JS callbacks, as the subscriber index names it.
 */
public class SearchTaobaoResultActivity extends BaseBrowerActivity {

	@Override
	protected void initializeViews() {
		super.initializeViews();
		if (TextFormatUtils.isValidText(webLink)) {
			loadUrl(webLink);
		}
	}

	@Override
	protected void prepareData() {
	}

	@Override
	public void back() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void topRightClick() {
		defaultClickTopRightBtnLogic();
	}

	@Override
	public void closeClick() {
		finish();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Map<String, Object> entry) {
		super.onEventMainThread(entry);
	}
}
