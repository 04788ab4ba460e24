/*
 * Downloads WebView interception rules with a GET request and stores the raw response text in
 * UserPrefs, replacing the saved rules only when the body has content. Each intent runs one
 * network check, request and save; a failed request or no connection leaves the stored rules as
 * they were.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.quasalia.config.ApiConfig;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 获取WebView拦截规则
 */

public class WebInterceptService extends IntentService {
    public WebInterceptService() {
        super("WebInterceptService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (NetUtil.isNetworkAvailable(this)) {
            HttpManager.getInstance().get(this, ApiConfig.getInstance().getWebInterceptUrl(), new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (StringUtil.hasContent(response)) {
                        // The bytes are decoded with the platform default charset before saving.
                        String webInterceptRules = new String(response);
                        if (webInterceptRules != null) {
                            UserPrefs.getInstance(WebInterceptService.this).saveWebInterceptRules(webInterceptRules);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        }
    }
}
