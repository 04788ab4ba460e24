package com.oblatia.common.apm.sync.http;

import android.os.Build;

import com.oblatia.common.apm.ApmConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The APM's own HTTP client, kept apart from the app's so its calls are not measured. */
public class HttpRequester {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /** GETs the url in the background; the callback gets the outcome. */
    public static void request(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** "apm-android/<sdk version> (Android <release>; <model>)". */
    public static String getClientInfo() {
        return "apm-android/" + ApmConstants.VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
