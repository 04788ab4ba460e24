package com.dalvatia;

public interface TitleListener {
    void onReceivedTitle(android.webkit.WebView webView, String title);
}
