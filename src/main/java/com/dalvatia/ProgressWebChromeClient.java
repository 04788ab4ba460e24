package com.dalvatia;

import android.webkit.WebView;
import android.widget.ProgressBar;

/** The web page's chrome client: the progress bar follows the loading, and the page title goes to the title callback. */
public class ProgressWebChromeClient extends BaseWebChromeClient {
    private TitleCallback titleCallback;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        super(progressBar);
    }

    public void setTitleCallback(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleCallback != null) titleCallback.onReceivedTitle(view, title);
    }
}
