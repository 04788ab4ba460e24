/*
 * Lazily created singleton that reports the status bar and top bar heights, in pixels, to a
 * JavaScript function in a page. setTopBarCallBack checks that the callback name is a dotted
 * identifier, fills a TopBarInfo with rt 1 and a success message, serializes it with Gson and
 * posts a "javascript:" URL to the WebView. A measured height of zero or less falls back to 20dp
 * or 50dp converted to pixels, and any exception resends both of those defaults.
 */
package com.dalvatia.controller;

import android.webkit.WebView;

import com.quasalia.entity.TopBarEntity;
import com.quasalia.entity.TopBarInfo;
import com.quasalia.utils.DensityUtil;
import com.google.gson.Gson;
import com.oblatia.framework.app.AppContextHolder;

public class JsCallBackController {
    /**
     * Volatile so that a thread reading a non-null value in the unlocked check also sees a fully
     * constructed instance.
     */
    private static volatile JsCallBackController mInstance = null;

    public static JsCallBackController getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (JsCallBackController.class) {
                if (mInstance == null) {
                    mInstance = new JsCallBackController();
                }
            }
        }
        return mInstance;
    }

    private JsCallBackController() {

    }

    /**
     * topbarHeight is in pixels, and zero or less means use the default. The reply is posted, so
     * the page's function runs later on the WebView's thread, not inside this call.
     */
    public void setTopBarCallBack(final String callback, final WebView mWebView, final int topbarHeight) {
        // The name is pasted straight into the URL, so only dotted identifiers pass. Any other
        // value sends nothing, and the page is never called back.
        if (!isCallbackName(callback)) {
            return;
        }
        final TopBarInfo topBarInfo = new TopBarInfo();
        topBarInfo.setRt(1);
        topBarInfo.setMsg("成功");
        TopBarEntity topBarEntity = new TopBarEntity();
        try {
            int statusBarHeight = DensityUtil.getStatusBarHeight(AppContextHolder.getContext());
            // For example, a status bar height of 0 is replaced by 20dp passed through
            // DensityUtil.dip2px.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dip2px(AppContextHolder.getContext(), 20.0F);
            }
            topBarEntity.setStatusBarHeight(String.valueOf(statusBarHeight));
            int topbarHeight_t = topbarHeight;
            if (topbarHeight_t <= 0) {
                topbarHeight_t = DensityUtil.dip2px(AppContextHolder.getContext(), 50.0F);
            }
            topBarEntity.setTopBarHeight(String.valueOf(topbarHeight_t));
            topBarInfo.setData(topBarEntity);
            String json = new Gson().toJson(topBarInfo);
            // For example, callback "app.onTopBar" gives "javascript:app.onTopBar(" followed by
            // the JSON and ")".
            String url = "javascript:" + callback + "(" + json + ")";
            mWebView.post(() -> mWebView.loadUrl(url));
        } catch (Exception e) {
            e.printStackTrace();
            topBarEntity.setStatusBarHeight(String.valueOf(DensityUtil.dip2px(AppContextHolder.getContext(), 20.0F)));
            topBarEntity.setTopBarHeight(String.valueOf(DensityUtil.dip2px(AppContextHolder.getContext(), 50.0F)));
            topBarInfo.setData(topBarEntity);
            String json = new Gson().toJson(topBarInfo);
            String url = "javascript:" + callback + "(" + json + ")";
            mWebView.post(() -> mWebView.loadUrl(url));
        }
    }

    /**
     * Accepts "a" or "a.b_c" and rejects "", ".a", "a..b", "1a" and "a-b". The split limit of -1
     * keeps trailing empty parts, so "a." also fails, and characters that Java counts as ignorable
     * are refused.
     */
    private static boolean isCallbackName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }


}
