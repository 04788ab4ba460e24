/*
 * Process-wide controller reached through the synchronized getInstance, although the public
 * constructor also allows separate instances. init records the context on the first call only,
 * isEnabled always reports true, and setEnabled and release do nothing. getExManager lazily builds
 * one HttpDnsExManager from the context held by AppContextHolder, not from the context passed to
 * init.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.meetyoucostplugin.Cost;

/**
 * HTTPDNS控制器，提供
 * init 初始化
 * setEnabled 开启关闭HTTP DNS解析机制
 *
 * @see HttpDnsCache
 */
public class HttpDnsController {
    private static final String TAG = "HttpDnsController";
    public static HttpDnsController instance;
    /**
     * 3秒超时
     */
    private final long timeoutMillis = 3000;
    /**
     * 重试次数
     */
    private int retryCount;
    /**
     * Starts at timeoutMillis, that is 3000 ms.
     */
    private long currentTimeout = timeoutMillis;
    /**
     * 全局文件化配置映射
     */
    private HttpDnsExManager exManager;
    private Context context;
    /**
     * 请求模式：单请求、双请求、三次请求
     */
    private final int MODE_SINGLE = 1;
    /**
     * With MODE_SINGLE at 1, the three modes are 1, 2 and 3.
     */
    private final int MODE_DUAL = MODE_SINGLE * 2;
    private final int MODE_TRIPLE = MODE_SINGLE * 3;
    /**
     * 参数是否被初始化
     */
    private boolean initialized = false;


    /**
     * Synchronized so concurrent first calls build only one manager.
     */
    private synchronized HttpDnsExManager getExManager() {
        if (exManager == null) {
            exManager = new HttpDnsExManager(AppContextHolder.getContext());
        }
        return exManager;
    }

    public static synchronized HttpDnsController getInstance() {
        if (instance == null) {
            instance = new HttpDnsController();
        }
        return instance;
    }

    public HttpDnsController() {

    }

    @Deprecated
    public boolean isEnabled(Context context) {
        return true;
    }

    @Deprecated
    public void setEnabled(Context context, boolean enabled) {
    }


    @Cost
    public void init(Context context, boolean hooked) {
        try {
            // Once initialized is set, later calls keep the first context even if another is
            // passed; the hooked flag is not read.
            if (initialized) {
                return;
            }
            this.context = context;
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void release() {
    }


}
