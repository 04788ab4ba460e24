package com.oblatia.framework.statistics;

import android.content.Context;

import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.core.GaTaskUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry of the GA analytics: events pass the filter config and go to GaTaskManager, which sends
 * them or keeps them for the batch upload.
 */
public class GaController {
    public static final String TAG = "Ga-Agent";
    private static volatile GaController sInstance;
    private StatisticsFilterConfig config = new StatisticsFilterConfig();
    private GaEventListener listener;
    private final AtomicInteger order = new AtomicInteger();

    public static GaController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GaController.class) {
                if (sInstance == null) {
                    sInstance = new GaController();
                }
            }
        }
        return sInstance;
    }

    public StatisticsFilterConfig getConfig() {
        return config;
    }

    public void setConfig(StatisticsFilterConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setListener(GaEventListener listener) {
        this.listener = listener;
    }

    public void notifyListener(String path, String method, Map<String, String> headers, String attributes) {
        GaEventListener l = listener;
        if (l != null) {
            l.onEvent(path, method, headers, attributes);
        }
    }

    public int nextOrder() {
        return order.incrementAndGet();
    }

    public boolean isHeaderOptDisabled() {
        return config.headerOptDisabled;
    }

    public void onAppCreate() {
        upload(EventType.TYPE_APP_CREATE, "/app_create", new HashMap<String, Object>());
    }

    public void onEvent(String path, Map<String, ?> params) {
        if (path == null) {
            return;
        }
        upload(EventType.TYPE_EVENT, path.startsWith("/") ? path : "/" + path,
                params != null ? new HashMap<String, Object>(params) : new HashMap<String, Object>());
    }

    public void onPageEvent(String path, Map<String, ?> params) {
        upload(EventType.TYPE_PAGE, path, params != null ? new HashMap<String, Object>(params) : new HashMap<String, Object>());
    }

    private void upload(EventType type, String path, HashMap<String, Object> params) {
        if (!config.enabled || config.doorClosed || !config.isPathAllowed(path)) {
            return;
        }
        GaTaskManager.getInstance().upload(new GaTask(type, path, GaTaskUtil.addGaParams(path, params, type), null));
    }

    public static HttpBizProtocol buildCommonParams(Context context, boolean openLat, boolean isPage) {
        return buildCommonParamsWithExp(context, openLat, isPage, AbTestClient.getInstance().getExp());
    }

    /** The common GA headers; page events also carry the page trail. */
    public static HttpBizProtocol buildCommonParamsWithExp(Context context, boolean openLat, boolean isPage, String exp) {
        GaHttpBizProtocol protocol = new GaHttpBizProtocol(context);
        protocol.fillHeaders(exp);
        if (isPage) {
            protocol.putHeader("history", GaTaskUtil.getRecentPageTrail());
        }
        return protocol;
    }

    public static Map<String, String> getTcpCommonParams(Context context, boolean isPage, String exp) {
        return new HashMap<String, String>(buildCommonParamsWithExp(context, true, isPage, exp).generate());
    }
}
