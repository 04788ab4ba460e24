package com.dalvatia;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The Taobao search results: the web page of its web_link (the search for its keyword) in the app's browser. */
public class SearchTaobaoResultActivity extends BrowerActivity {

	/** The subscriber index names this page's own receiver of the web page's JS callbacks. */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Map<String, Object> entry) {
		super.onEventMainThread(entry);
	}
}
