/*
 * Sends results back to a web page by calling a named page function with a Gson-serialised JSON
 * object: either a plain success or failure result, or the status bar and top bar heights the page
 * uses for its layout. One lazily built shared instance serves all callers, and each method drops
 * the call when the callback name fails CALLBACK_NAME.
 */
package com.talvotix.webclient;

import android.webkit.WebView;

import com.andview.refreshview.utils.DisplayUtil;
import com.talvotix.entity.CommonH5Entity;
import com.talvotix.entity.TopBarEntity;
import com.talvotix.entity.TopBarInfo;
import com.google.gson.Gson;
import com.library.util.DensityUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.regex.Pattern;

/**
 * H5回调通知
 */
public class JsCallBackController {

    /**
     * Same rule as the other callback helpers: an identifier or dotted path only, e.g. "h5.onBar".
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile JsCallBackController mInstance = null;

    private static boolean isCallbackName(String callback) {
        return callback != null && CALLBACK_NAME.matcher(callback).matches();
    }

    private JsCallBackController() {
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists yet.
     */
    public static JsCallBackController getInstance() {
        if (mInstance == null) {
            synchronized (JsCallBackController.class) {
                if (mInstance == null) {
                    mInstance = new JsCallBackController();
                }
            }
        }
        return mInstance;
    }

    /**
     * 通用回调 rt=1 msg="成功"，rt=0 msg="失败"，然后调用H5的 callback
     *
     * @param webView
     * @param callback
     * @param result   自定义回调成功失败
     */
    public void commonCallBack(WebView webView, final String callback, final boolean result) {
        if (!isCallbackName(callback)) return;
        CommonH5Entity entity = new CommonH5Entity();
        entity.setRt(result ? 1 : 0);
        entity.setMsg(result ? "成功" : "失败");
        String data = new Gson().toJson(entity);
        // evaluateJavascript is not posted, so the caller must already be on the view's thread;
        // the javascript: prefix parses as a statement label, so the call still runs.
        webView.evaluateJavascript("javascript:" + callback + "(" + data + ")", null);
    }

    /**
     * 回调H5状态栏高度和顶部栏高度
     * @param callback
     * @param refreshTopBar
     * @param topBarHeight
     */
    public void setTopBarCallBack(String callback, WebView refreshTopBar, final int topBarHeight) {
        if (!isCallbackName(callback)) return;
        TopBarInfo topBarInfo = new TopBarInfo();
        topBarInfo.setRt(1);
        topBarInfo.setMsg("成功");
        TopBarEntity topBarEntity = new TopBarEntity();
        try {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(AppContextHolder.getContext());
            // A non-positive reading falls back to 20dp in pixels, e.g. 60 on a density of 3.0;
            // both heights are sent as strings.
            topBarEntity.setStatusBarHeight(String.valueOf(statusBarHeight <= 0 ? DensityUtil.dp2px(AppContextHolder.getContext(), 20.0F) : statusBarHeight));
            // topBarHeight is used as given; 0 or less becomes 50dp in pixels, e.g. 150 at density
            // 3.0.
            topBarEntity.setTopBarHeight(String.valueOf(topBarHeight <= 0 ? DensityUtil.dp2px(AppContextHolder.getContext(), 50.0F) : topBarHeight));
            topBarInfo.setData(topBarEntity);
            String newInfo = new Gson().toJson(topBarInfo);
            refreshTopBar.post(() -> refreshTopBar.loadUrl("javascript:" + callback + "(" + newInfo + ")"));
        } catch (Exception e) {
            // If a lookup throws, both heights fall back to the defaults so the page still gets rt
            // 1 with usable values.
            e.printStackTrace();
            topBarEntity.setStatusBarHeight(String.valueOf(DensityUtil.dp2px(AppContextHolder.getContext(), 20.0F)));
            topBarEntity.setTopBarHeight(String.valueOf(DensityUtil.dp2px(AppContextHolder.getContext(), 50.0F)));
            topBarInfo.setData(topBarEntity);
            String newInfo = new Gson().toJson(topBarInfo);
            refreshTopBar.post(() -> refreshTopBar.loadUrl("javascript:" + callback + "(" + newInfo + ")"));
        }
    }
}
