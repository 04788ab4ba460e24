/*
 * Declares two static hosts. Its constructor registers a base URL under hostKey in
 * HostRegistry.hostMap, choosing the test or production address by ConfigManager's isTestEnv.
 */
package com.oblatia.period.api;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.host.ApiBase;
import com.oblatia.framework.http.host.HostRegistry;
import com.oblatia.framework.ui.http.HostConfig;

/**
 * 孕期主站服务器地址
 */
public class PregnancyApiHost extends ApiBase {
    public static final String hostKey = "HOST_KEY_PREGNANY_SERVER";

    // 推荐流
    public static PregnancyApiHost forumRecommendHost = new PregnancyApiHost(HostConfig.getDataHost(), "/forum_recommend",0);

    // H5 孕期化链接
    public static PregnancyApiHost linksHost = new PregnancyApiHost(HostConfig.getH5Host(), "/links/index.html?url=",7);

    public PregnancyApiHost(String host, String version, int path) {
        super(host, version, path);
        // The entry is put only if it is absent. The first construction happens while the static
        // fields initialize, and later ones see the key, so a later change of environment leaves
        // the stored URL unchanged.
        if (!HostRegistry.hostMap.containsKey(hostKey)){
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
                HostRegistry.hostMap.put(hostKey, "https://test-view.host.example");
            } else {
                HostRegistry.hostMap.put(hostKey, "https://view.host.example");
            }
        }
    }
}
