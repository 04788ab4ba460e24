package com.quasalia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Asks the server every few minutes whether a page's goods were updated (the count of updated
 * goods for the page's type) and tells the callback when some were, on the main thread.
 */
public class ProductUpdateChecker {
    private static final long INTERVAL_MS = 5 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable check;

    public interface Callback {
        void onUpdate(int messageCount);
    }

    /** Starts (again) checking for the page's type; a running check stops first. */
    public void start(final Context context, final Callback callback, final int type) {
        stop();
        check = new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("type", type);
                HttpManager.getInstance().request(context, com.quasalia.config.ApiConfig.getInstance().getProductUpdateUrl(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        try {
                            JSONObject reply = new JSONObject(new String(bytes));
                            int count = reply.optInt("count", 0);
                            if (reply.optInt("rt", 0) == 1 && count > 0 && callback != null) {
                                callback.onUpdate(count);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                    }
                });
                handler.postDelayed(this, INTERVAL_MS);
            }
        };
        handler.postDelayed(check, INTERVAL_MS);
    }

    public void stop() {
        if (check != null) {
            handler.removeCallbacks(check);
            check = null;
        }
    }
}
