/*
 * Turns incoming interaction URIs into actions. Two handlers open an in-app web page for a URL
 * taken from the URI, one opens a given URL with share info, and one adds a calendar reminder.
 * Each URI handler first runs parseParams to get the "params" query value, then reads named fields
 * out of that string with EcoStringUtils. getCurrentActivityOrContext supplies the foreground
 * activity for the permission check and falls back to the application context. Every method first
 * asks the shared static changeQuickRedirect whether to return a substitute result and skip its
 * own body.
 */
package com.oblatia.ecobase.interaction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoWebViewActivity;
import com.oblatia.ecobase.utils.CalendarUtils;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.NumberUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * eco相关的交互协议帮助类
 */
public class EcoProtocolHelper {
    private static final String TAG = "EcoProtocolHelper";
    /**
     * Static redirect hook checked at the top of every method. When PatchProxy reports the call as
     * supported, its result is returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only URLs starting with "http" are opened, which includes https; an empty value or any other
     * scheme does nothing. This differs from handleEBWebNoPath only in the route string passed on.
     */
    public void handleEBWeb(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8288, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String params = parseParams(uri);
        String url = EcoStringUtils.getValue(params, "url");
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            WebViewParams webViewParams = WebViewParams.newBuilder()
                    .withUrl(url)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(!url.contains("h5refresh=0"))
                    .withShowTitleBar(true)
                    .build();
            EcoWebViewActivity.enterActivity(AppContextHolder.getContext(), webViewParams, "/ebweb");
        }
    }

    /**
     * Same flow and checks as handleEBWeb, but it enters the activity with the "/ebweb/nopath"
     * route.
     */
    public void handleEBWebNoPath(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8289, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String params = parseParams(uri);
        String url = EcoStringUtils.getValue(params, "url");
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            WebViewParams webViewParams = WebViewParams.newBuilder()
                    .withUrl(url)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(!url.contains("h5refresh=0"))
                    .withShowTitleBar(true)
                    .build();
            EcoWebViewActivity.enterActivity(AppContextHolder.getContext(), webViewParams, "/ebweb/nopath");
        }
    }

    /**
     * Takes the URL as given, with no parseParams step and no scheme check, and opens it in the
     * framework WebViewActivity with the supplied share info. Refresh is always enabled. An empty
     * or null URL does nothing.
     */
    public void handleEBWebTrade(String url, SharePageInfo sharePageInfo) {
        if (PatchProxy.proxy(new Object[]{url, sharePageInfo}, this, changeQuickRedirect, false, 8290, new Class[]{String.class, SharePageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            WebViewParams webViewParams = WebViewParams.newBuilder()
                    .withUrl(url)
                    .withSharePageInfo(sharePageInfo)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(true)
                    .withShowTitleBar(true)
                    .build();
            WebViewActivity.enterActivity(AppContextHolder.getContext(), webViewParams);
        }
    }

    /**
     * Adds a calendar event from beginTime, endTime and remindTime, read as long millisecond
     * values, plus a description, all taken from the URI's params. Nothing happens when
     * AppModeUtils.isEnabled() is true, when no activity is found, or when any of the three times
     * is not numeric. Any exception is caught and printed.
     */
    public void handleCalendarRemind(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8291, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!AppModeUtils.isEnabled()) {
                Activity activity = (Activity) getCurrentActivityOrContext();
                String[] permissions = new String[]{Manifest.permission.READ_CALENDAR};
                if (activity != null) {
                    boolean isPermission = PermissionManager.getInstance().checkPermission(activity, Manifest.permission.READ_CALENDAR);
                    if (!isPermission) {
                        // The permission request has no callback and the method returns at once,
                        // so no event is added on this call. The method has to be called again
                        // after the permission is granted.
                        PermissionManager.getInstance().requestPermission(activity, permissions, null);
                        return;
                    }
                    if (!TextUtils.isEmpty(uri)) {
                        String params = parseParams(uri);
                        String beginTime = EcoStringUtils.getValue(params, "beginTime");
                        String endTime = EcoStringUtils.getValue(params, "endTime");
                        String remindTime = EcoStringUtils.getValue(params, "remindTime");
                        String description = EcoStringUtils.getValue(params, "description");
                        if (NumberUtils.isNumeric(beginTime) && NumberUtils.isNumeric(endTime) && NumberUtils.isNumeric(remindTime)) {
                            long begin = Long.valueOf(beginTime);
                            long end = Long.valueOf(endTime);
                            long remind = Long.valueOf(remindTime);
                            // Lead time in whole minutes, truncated by integer division. For
                            // example, begin 3,600,000 and remind 1,770,000 differ by 1,830,000
                            // ms, which is 30.5 minutes and truncates to 30. A remind time at or
                            // after begin gives zero or less, and then no event is added.
                            int beforeMinutes = (int) ((begin - remind) / (60 * 1000));
                            if (beforeMinutes > 0) CalendarUtils.addCalendarEvent(description, begin, end, beforeMinutes);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the activity tracked by the "activity-stack" watcher. The application context is
     * used only when the watcher or its reference is missing. If the reference exists but its
     * activity has been collected, null is returned, so callers must handle null.
     */
    public static Context getCurrentActivityOrContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8292, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        ActivityStackWatcher watcher = (ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack");
        if (watcher != null) {
            WeakReference<Activity> mActivityRefl = watcher.getmCurrentActivity();
            if (mActivityRefl != null) {
                return mActivityRefl.get();
            }
        }
        return AppContextHolder.getContext();
    }

    /**
     * Returns the raw value of the "params" query parameter, and callers then read individual
     * fields from it. A null URI gives an empty string. A URI without that parameter gives
     * whatever the map returns for a missing key, which is null under the usual Map contract.
     */
    public static String parseParams(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 8293, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String params = "";
        if (uri != null) {
            Uri parseUri = Uri.parse(uri);
            if (parseUri != null) {
                Map<String, String> map = WebViewUrlUitl.getParamMap(parseUri);
                if (map != null) {
                    params = map.get("params");
                }
            }
        }
        return params;
    }
}
