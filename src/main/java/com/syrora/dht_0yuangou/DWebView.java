package com.syrora.dht_0yuangou;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;

/** The bridge page's WebView; its settings lookup is the body that the settings aspect's closure runs. */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static WebSettings getSettings_aroundBody0(DWebView self, DWebView webView, JoinPoint joinPoint) {
        return webView.getSettings();
    }
}
