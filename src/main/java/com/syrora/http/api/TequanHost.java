/*
 * Host configuration for the tequan domain, with one shared static instance built with priority 1.
 */
package com.syrora.http.api;

import com.oblatia.framework.http.host.ApiBase;

/**
 * <p>
 * 特权接口域名配置
 */
public class TequanHost extends ApiBase {

    public static TequanHost TEQUAN_HOST = new TequanHost("https://tequan.example", "/api/user/login", 1);

    public TequanHost(String apiHost, String hostSub, int priority) {
        super(apiHost, hostSub, priority);
    }
}
