/*
 * Maps each upload endpoint to a full URL and an HTTP method code, and builds the shared host
 * table lazily on first use. The host is chosen once, from ConfigManager's test-environment flag.
 * getUrl then joins the host stored for the constant's hostKey with its path.
 */
package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志api定义
 */
public enum BehaviorAPI {
    UPLOAD_BEHAVIOR("behavior_server", "/statistic_session_page", 1); // 上传日志接口
    private int method;
    private String path;
    /**
     * This flag is set before the map is filled. Once it is true, later calls return the existing
     * hostMap without reading the environment flag again.
     */
    private boolean isInit = false;
    private ConfigManager configManager;
    private String hostKey;
    private static Map<String,String> hostMap=new HashMap<String, String>();
    public int getMethod(){
        init();
        return method;
    }
    /**
     * 请求路径url
     */
    public String getUrl(){
        init();
        // The host lookup must come after init(). If hostKey has no entry, the string "null" is
        // put in front of the path.
        return hostMap.get(hostKey)+path;
    }
    /**
     * @param hostKey 类型define
     * @param path    路径
     * @param method  请求方式
     */
    private BehaviorAPI(String hostKey, String path, int method) {
        this.hostKey = hostKey;
        this.path = path;
        this.method = method;
    }

    public Map<String,String> init(){
        if(isInit){
           return hostMap;
        }
        isInit=true;
        configManager= ConfigManager.getInstance(AppContextHolder.getContext());
        if (configManager.isTestEnvironment()) {
            hostMap.put("behavior_server", "http://test-data.behavior.example");
        } else {
            hostMap.put("behavior_server", "http://data.behavior.example");
        }
        return hostMap;
    }
}
