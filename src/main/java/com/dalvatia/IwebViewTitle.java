/*
 * Callback through which BaseWebChromeClient hands on page titles together with their WebView.
 */
package com.dalvatia;

import android.webkit.WebView;

/**
 * 用于展示webview的标题以及回调方法
 * 
 */
public interface IwebViewTitle {
	void onReceivedTitle(WebView view, String title);
}
