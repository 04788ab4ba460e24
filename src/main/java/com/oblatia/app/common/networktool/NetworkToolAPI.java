/*
 * Lists the network-tool endpoints, each with a host key, a path and a request method. getUrl and
 * getMethod first call init, which fills the shared static hostMap with the test or production
 * host chosen by ConfigManager.
 */
package com.oblatia.app.common.networktool;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络调试控制接口
 */
public enum NetworkToolAPI {
    /**
     * 网络调试上传服务器
     */
    UPLOAD_NETWORKINFO(NetworkToolConstants.NETWORK_TOOL_KEY, "/app_debug_accesslog", 1),


    APP_QINIU_IMAGE_SHOW(NetworkToolConstants.NETWORK_TOOL_KEY, "/qiniu_oss", 1),
    APP_OSS_IMAGE_SHOW(NetworkToolConstants.NETWORK_TOOL_KEY, "/aliyun_oss", 1);


    private ConfigManager configManager;
    /**
     * isInit belongs to each constant while hostMap is shared, so each constant runs init once and
     * rewrites the same key with the same host.
     */
    private boolean isInit = false;
    private int method;
    private String path;
    private String hostKey;

    private static Map<String, String> hostMap = new HashMap<String, String>();


    NetworkToolAPI(String hostKey, String path, int method) {
        this.hostKey = hostKey;
        this.path = path;
        this.method = method;
    }

    public int getMethod() {
        init();
        return method;
    }

    public String getUrl() {
        init();
        return hostMap.get(hostKey) + path;
    }


    /**
     * 初始化 hostMap
     */
    public Map<String, String> init() {
        if (isInit) return hostMap;
        isInit = true;
        configManager = ConfigManager.getInstance(AppContextHolder.getContext());
        // 测试环境时
        if (configManager.isTestEnv()) {
            hostMap.put(NetworkToolConstants.NETWORK_TOOL_KEY, "https://test-ga.example");
        } else {
            hostMap.put(NetworkToolConstants.NETWORK_TOOL_KEY, "https://ga.example");
        }
        return hostMap;
    }

}
