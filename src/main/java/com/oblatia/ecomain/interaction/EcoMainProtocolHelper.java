/*
 * Routes order and cart protocol strings to a screen, choosing between the choose-order or
 * choose-cart activities and EcoRouter pages by the boolean preference "kepler_switch". It also
 * offers helpers to check connectivity with a toast, find the current activity, and pull the
 * "params" value out of a URL. Every method first asks PatchProxy whether a patch handles the call
 * and returns the patch result when it does. The routing methods take their Context from
 * AppContextHolder, not from the caller.
 */
package com.oblatia.ecomain.interaction;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.interaction.EcoProtocolHelper;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.ui.kpl.ChooseCartActivity;
import com.oblatia.ecomain.ui.kpl.ChooseOrderActivity;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class EcoMainProtocolHelper {
    private final static String TAG = "EcoMainProtocolHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    //处理电商协议入口类
    //我的订单
    public void handleMyOrder(String protocol) {
        PatchProxyResult controller = PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 10236, new Class[]{String.class}, Void.TYPE);
        if (!controller.isSupported) {
            Context context = AppContextHolder.getContext();
            Map<String, String> hashParams = EcoStringUtils.parseUrlParams(protocol);
            String title = EcoStringUtils.getStringValue(hashParams, "title");
            // With "kepler_switch" on, the title goes to ChooseOrderActivity as parsed, even when
            // empty; only the router branch falls back to the order string resource.
            if (PreferenceUtils.getBoolean(context, "kepler_switch", false)) {
                ChooseOrderActivity.enterChooseOrder(context, title);
            } else {
                String realTitle = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.eco_str_order) : title;
                EcoRouter.getInstance().openOrderPage(context, realTitle);
            }
        }
    }

    //我的购物车
    public void handleMyCart(String protocol) {
        PatchProxyResult controller = PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 10237, new Class[]{String.class}, Void.TYPE);
        if (!controller.isSupported) {
            Context context = AppContextHolder.getContext();
            if (PreferenceUtils.getBoolean(context, "kepler_switch", false)) {
                ChooseCartActivity.enterChooseCart(context);
            } else {
                // Unlike handleMyOrder, the title is read through EcoProtocolHelper.parseParams
                // and only in this branch; the chooser screen gets no title.
                String title = EcoStringUtils.getStringValue(EcoProtocolHelper.parseParams(protocol), "title");
                String realTitle = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.eco_str_cart) : title;
                EcoRouter.getInstance().openCartPage(context, realTitle);
            }
        }
    }

    /**
     * Returns true when the network is connected; otherwise it shows the string resource id as a
     * toast on the application context and returns false, so id must name a string.
     */
    public boolean checkNetWorkAndShowToastInfo(Context context, int id) {
        PatchProxyResult controller = PatchProxy.proxy(new Object[]{context, new Integer(id)}, this, changeQuickRedirect, false, 10238, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (!controller.isSupported) {
            if (!NetworkUtils.isNetworkConnected(context.getApplicationContext())) {
                ToastUtils.show(context.getApplicationContext(), context.getResources().getString(id));
                return false;
            }
            return true;
        } else {
            return (Boolean) controller.result;
        }
    }

    public static Context getCurrentActivityOrContext() {
        // Static method, so PatchProxy gets a null target and the static flag set to true.
        PatchProxyResult controller = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10239, new Class[0], Context.class);
        if (!controller.isSupported) {
            ActivityStackWatcher stackWatcher = (ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack");
            if (stackWatcher != null) {
                WeakReference<Activity> weakReference = stackWatcher.getmCurrentActivity();
                if (weakReference != null) {
                    // If the watcher holds a reference whose Activity is gone, get() returns null
                    // and that null is returned instead of the application context.
                    return weakReference.get();
                }
            }
            // Reached when no "activity-stack" watcher is registered or it holds no reference.
            return AppContextHolder.getContext();
        } else {
            return (Context) controller.result;
        }
    }

    /**
     * 解析url的参数
     *
     * @param url
     * @return
     */
    public static String parseParams(String url) {
        PatchProxyResult controller = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10240, new Class[]{String.class}, String.class);
        if (!controller.isSupported) {
            if (url != null) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    Map<String, String> hashParams = WebViewUrlUitl.getParamMap(uri);
                    if (hashParams != null) {
                        // Returns the "params" entry of the map built from the URI, or null when
                        // that key is absent; a null url or null map yields an empty string
                        // instead.
                        return hashParams.get("params");
                    }
                }
            }
            return "";
        } else {
            return (String) controller.result;
        }

    }

}
