/*
 * A WebViewClient that reports a slow load and sends link clicks elsewhere. Before the page
 * finishes, each resource load queues a delayed message on timeOutHandler. The first message to
 * come due hands the WebView to the ITimeOutCallback, while onPageFinished clears the queue. Both
 * paths set mIsShowLocalFile, which is never cleared, so each instance arms its timeout only once.
 * Navigation is blocked with a toast when offline, and any valid URL opens in a browser activity
 * through the IActivityJump proxy.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.ArrayList;

public class DialogWebViewClient extends BaseWebViewClient {
    private Activity activity;
    private final long TIME_OUT = 2000;//超时时间ms

    private final int TIME_OUT_MSG_WHAT = 408;
    private boolean mIsShowLocalFile = false;
    /**
     * If this is still null when a timeout comes due, the message is consumed without effect and
     * the flag stays false, so later resource loads keep queuing messages.
     */
    private ITimeOutCallback callback;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this client.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case TIME_OUT_MSG_WHAT:
                    if (null != callback) {

                        WebView webview = (WebView) msg.obj;
                        if (null != webview) {
                            callback.onTimeOut(webview);
                            // Once set, no new timeout messages are queued, and the ones already
                            // queued are dropped, so onTimeOut runs once.
                            mIsShowLocalFile = true;
                            removeMessages(TIME_OUT_MSG_WHAT);
                        }
                    }
                    break;
            }
        }
    };


    public DialogWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList, LoadingView loadingView) {
        super(activity, javaScriptList,loadingView);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // When offline, every navigation is stopped and a toast is shown; returning true keeps the
        // WebView on its current page.
        if (!NetUtil.isNetworkAvailable(activity)) {
            ToastUtil.getInstance().show(activity.getResources().getString(R.string.privacy_policy_network_tip), ToastUtil.SHORT);
            return true;
        }
        // Any URL passing isValidText opens in a new browser activity rather than this WebView, so
        // super is reached only for URLs that fail that check.
        if (TextFormatUtils.isValidText(url)) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, "", "", true);
            return true;
        }
        return super.shouldOverrideUrlLoading(webview, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);


        // Each load queues its own message, so the timeout counts from the first resource load.
        // With loads at 0 ms and 1500 ms and no finish, onTimeOut fires at 2000 ms and the later
        // message is then removed.
        if (!mIsShowLocalFile) {

            Message msg = timeOutHandler.obtainMessage();
            msg.what = TIME_OUT_MSG_WHAT;
            msg.obj = view;
            timeOutHandler.sendMessageDelayed(msg, TIME_OUT);
        }
    }


    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);

        // From here on onLoadResource queues no more timeouts for the rest of this client's life.
        mIsShowLocalFile = true;

        if (null != timeOutHandler) {
            // A null token removes every pending message and callback, including all queued
            // timeouts.
            timeOutHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setTimeOutCallback(ITimeOutCallback callback) {
        this.callback = callback;
    }


    public interface ITimeOutCallback {
        void onTimeOut(WebView view);
    }


}
