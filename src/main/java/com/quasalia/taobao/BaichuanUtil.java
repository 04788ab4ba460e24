/*
 * Wraps the Alibaba Baichuan trade SDK. The static init starts the SDK's asynchronous setup and
 * logs the outcome, destroy tears it down, and handleActivityResult forwards activity results to
 * the auth library's CallbackContext. openCart asks createPage for a cart page and passes it to
 * showPage, which calls showPageWithParams with no extra parameters; that opens the page as H5 in
 * the caller's WebView with a new TradeCallback. Every method first offers its call to
 * PatchProxy.proxy with its own numeric id, and when the result is supported, that result replaces
 * the method's own body.
 */
package com.quasalia.taobao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 阿里百川SDK相关操作工具类
 */
public class BaichuanUtil {
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built object, not a
     * partly constructed one.
     */
    private static volatile BaichuanUtil instance = null;
    /**
     * Redirect handed to PatchProxy.proxy by this class's own methods; the anonymous init callback
     * and the enum each keep their own field.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private BaichuanUtil(){

    }


    public static BaichuanUtil getInstance() {
        // Static method, so the target is null and the static flag is true; a supported result is
        // returned instead of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1640, new Class[0], BaichuanUtil.class);
        if (result.isSupported) {
            return (BaichuanUtil) result.result;
        } else {
            // The outer check avoids locking once the instance exists; the inner check stops two
            // threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(BaichuanUtil.class) {
                    if (instance == null) {
                        instance = new BaichuanUtil();
                    }
                }
            }

            return instance;
        }
    }

    public static void init(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, null, patchRedirect, true, 1641, new Class[]{Application.class}, Void.TYPE).isSupported) {
            // asyncInit returns before setup ends, so init cannot report the outcome to its
            // caller; the outcome only reaches the log.
            AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0], Void.TYPE).isSupported) {
                        Log.e(BaichuanUtil.logTag, "阿里百川SDK初始化成功");
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (!PatchProxy.proxy(new Object[]{i, s}, this, changeQuickRedirect, false, 1649, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        Log.e(BaichuanUtil.logTag, "初始化失败,错误码=" + i + " / 错误消息=" + s);
                    }
                }
            });
        }
    }
    /**
     * Read by the init callbacks when they run, so a change made before setup finishes alters the
     * tag they log under.
     */
    public static String logTag = "alibaba";

    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1642, new Class[0], Void.TYPE).isSupported) {
            // Calls the SDK's method under the spelling it declares.
            AlibcTradeSDK.destory();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 1643, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // Passes all three values on unchanged, with no filtering by request code.
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPage(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcBasePage baiChuanPage) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, webViewClient, webChromeClient, baiChuanPage}, this, patchRedirect, false, 1644, new Class[]{Activity.class, WebView.class, WebViewClient.class, WebChromeClient.class, AlibcBasePage.class}, Void.TYPE).isSupported) {
            // Passing null leaves the extra-parameter map empty, and the boolean that
            // showPageWithParams returns is dropped.
            this.showPageWithParams(activity, webView, webViewClient, webChromeClient, null, baiChuanPage);
        }
    }

    private boolean showPageWithParams(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, Map<String, String> exParam, AlibcBasePage baiChuanPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, webView, webViewClient, webChromeClient, exParam, baiChuanPage}, this, patchRedirect, false, 1645, new Class[]{Activity.class, WebView.class, WebViewClient.class, WebChromeClient.class, Map.class, AlibcBasePage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Forces the page to open as H5 inside the supplied WebView.
            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
            // Reports true only when AlibcTrade.show returns 1; any other code gives false. Each
            // call gets a fresh TradeCallback.
            return AlibcTrade.show(activity, webView, webViewClient, webChromeClient, baiChuanPage, alibcShowParams, null, exParam, new TradeCallback()) == 1;
        }
    }

    public void openCart(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, webViewClient, webChromeClient}, this, patchRedirect, false, 1646, new Class[]{Activity.class, WebView.class, WebViewClient.class, WebChromeClient.class}, Void.TYPE).isSupported) {
            // The empty string is never used, because the CART branch of createPage builds its
            // page without a parameter.
            this.showPage(activity, webView, webViewClient, webChromeClient, this.createPage(OpenTbType.CART, ""));
        }
    }

    private AlibcBasePage createPage(OpenTbType type, String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, param}, this, patchRedirect, false, 1647, new Class[]{OpenTbType.class, String.class}, AlibcBasePage.class);
        if (result.isSupported) {
            return (AlibcBasePage) result.result;
        } else {
            AlibcBasePage baiChuanPage;
            // URL passes param to AlibcPage, ID passes it to AlibcDetailPage, and CART ignores it.
            // A null type fails all three equals checks and yields null.
            if (OpenTbType.URL.equals(type)) {
                baiChuanPage = new AlibcPage(param);
                return baiChuanPage;
            } else if (OpenTbType.ID.equals(type)) {
                baiChuanPage = new AlibcDetailPage(param);
                return baiChuanPage;
            } else if (OpenTbType.CART.equals(type)) {
                baiChuanPage = new AlibcMyCartsPage();
                return baiChuanPage;
            } else {
                baiChuanPage = null;
                return baiChuanPage;
            }
        }
    }

    /**
     * Page kinds that createPage recognises; only CART is requested within this class.
     */
    enum OpenTbType {
        URL,
        ID,
        CART;

        public static ChangeQuickRedirect changeQuickRedirect;

        private OpenTbType() {
        }
    }
}
