/*
 * Builds the request URL of one API from a host key and a path. getUrl resolves the key through
 * HostConfig.hostMap and, for an http key with no entry, tries its https form. It then passes the
 * host through switchHost, which may rewrite it from a stored replacement map when the host switch
 * is on.
 */
package com.oblatia.framework.http.host;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Set;

public class ApiBase {
    private static final String TAG = "APIBase";

    private int method;
    private String path;
    private String hostKey;


    public ApiBase(String hostKey, String path, int method) {
        this.hostKey = hostKey;
        this.path = path;
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(hostKey)) { // hostKey为空，直接使用Api的 Path
            return path;
        }
        String host = HostConfig.hostMap.get(hostKey);
        if (StringUtils.isNull(host) && hostKey.startsWith("http://")) {//若host为空，且hostKey以http://开头时，把http替换成https查找是否存在
            String httpsKey = hostKey.replaceAll("http://", "https://");
            String httpsHost = HostConfig.hostMap.get(httpsKey);
            host = httpsHost;
            if (!StringUtils.isNull(httpsHost)) {
                // Rewriting the field means later calls look up the https key directly.
                hostKey = httpsKey;
            }
        }
        host = switchHost(host);
        if (TextUtils.isEmpty(host)) {
            LogUtils.m(TAG, "Host URL \u4e3a\u7a7a; hostKey: " + hostKey);
            LogUtils.m(TAG, "Host Map : " + HostConfig.hostMap.toString());
        }
        // The path is appended as it is, with no separator added between host and path.
        return host + path;
    }

    /**
     * Returns host unchanged when there is no app context, no host, the switch is off, the stored
     * map is missing, the host name cannot be parsed, no key matches, or any exception occurs.
     */
    public String switchHost(String host) {
        try {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return host;
            }
            if (host == null) {
                return host;
            }
            if (HostConfig.getInstance(AppContextHolder.getContext()).isHostSwitchOn()) {
                HashMap<String, String> hostReplaceMap = SerializableStore.getObject(context, HostConfig.HOST_SWITCH_FILE, HashMap.class);
                if (hostReplaceMap == null) {
                    return host;
                }
                Set<String> target = hostReplaceMap.keySet();
                Uri uri = Uri.parse(host);
                String thisHost = uri.getHost();
                if (thisHost == null) {
                    return host;
                }
                // Map keys are bare host names, but the replacement covers scheme plus name, so
                // each stored value should carry its own scheme. Any port and path after the name
                // stay in place.
                String oldHost = uri.getScheme() + "://" + thisHost;
                for (String item : target) {
                    if (thisHost.equals(item)) {
                        String newHost = hostReplaceMap.get(item);
                        String finalUrl = host.replace(oldHost, newHost);
                        // The rewritten URL is handed to DomainManager before it is returned.
                        DomainManager.getInstance().addExtraDomain(finalUrl);
                        LogUtils.i(TAG, String.format("replace Host==> oldHost: %s, newHost: %s", oldHost, newHost));
                        return finalUrl;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    @Deprecated
    public ApiBase(String path, int method) {
        // An empty hostKey makes getUrl return path as it is.
        this.hostKey = "";
        this.path = path;
        this.method = method;
    }

}
