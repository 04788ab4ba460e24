package com.talvotix.webclient.interfaces;

public interface IwebViewTitle {
    void onReceivedTitle(android.webkit.WebView a0, String a1);
}
