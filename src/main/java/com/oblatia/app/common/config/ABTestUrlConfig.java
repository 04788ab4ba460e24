package com.oblatia.app.common.config;

import com.oblatia.framework.http.host.ApiBase;
import com.oblatia.framework.ui.http.HostConfig;

/**
 * Where the AB test assignments are fetched: a POST to the AB host.
 */
public class ABTestUrlConfig extends ApiBase {
    public static ABTestUrlConfig config = new ABTestUrlConfig(HostConfig.getAbHost(), "/abtest", 1);

    public ABTestUrlConfig(String host, String path, int method) {
        super(host, path, method);
    }
}
