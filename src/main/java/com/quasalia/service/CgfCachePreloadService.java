/*
 * Fetches the first page of a preload endpoint with the caller's showTime and the user's request
 * headers, then caches the raw response body under the given version flag and version. Each intent
 * copies its three extras into fields before preloadCache sends the request, and the response
 * callback reads those fields when it runs. Nothing is requested without a network connection, and
 * failures are ignored.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.quasalia.config.ApiConfig;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.CacheManager;
import com.quasalia.utils.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 预先加载缓存数据
 */

public class CgfCachePreloadService extends IntentService {
    /**
     * Defaults to 0 when the intent lacks the Version extra, which later blocks the cache write.
     */
    private long version;
    private String showTime;
    private String versionFlag;
    private static String serviceTag = "CgfCachePreloadService";
    public static String versionKey = "Version";
    public static String showTimeKey = "ShowTime";
    public static String versionFlagKey = "Version_flag";


    public CgfCachePreloadService() {
        super("CgfCachePreloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            version = intent.getLongExtra(versionKey, 0L);
            showTime = intent.getStringExtra(showTimeKey);
            versionFlag = intent.getStringExtra(versionFlagKey);
            preloadCache();
        }
    }

    private void preloadCache() {
        if (NetUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("pageindex", 1);
            params.put("showTime", showTime);
            // The handler is bound to the main looper, so onSuccess and onFailure run on the main
            // thread rather than on the worker thread.
            HttpManager.getInstance().requestWithHeader(CgfCachePreloadService.this, ApiConfig.getInstance().getPreloadUrl(), params, UserPrefs.getInstance(this).getRequestHeader(), new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (StringUtil.hasContent(response)) {
                        // Saving needs a non-empty body, a non-empty showTime and a non-zero
                        // version; a missing Version extra leaves version at 0 and the body is
                        // dropped.
                        if (StringUtil.isNotEmpty(showTime) && version != 0L) {
                            CacheManager.getInstance().saveCache(versionFlag, version, showTime, new String(response));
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
