/*
 * Declares the endpoint for the "/baby/add" path as a shared ApiBase, pairing the host from
 * HostConfig.getApiBbjHost() with type 1.
 */
package com.oblatia.pregnancy.api;

import com.oblatia.framework.http.host.ApiBase;
import com.oblatia.framework.ui.http.HostConfig;

public class BabyAddHost extends ApiBase {
    public static BabyAddHost ADD_BABY = new BabyAddHost(HostConfig.getApiBbjHost(), "/baby/add", 1);

    public BabyAddHost(String host, String path, int type) {
        super(host, path, type);
    }
}
