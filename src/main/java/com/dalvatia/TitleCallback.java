package com.dalvatia;

public interface TitleCallback {
    void onReceivedTitle(android.webkit.WebView view, String title);
}
