package com.oblatia.app.common.share;

import com.oblatia.framework.http.host.ApiBase;

/**
 * Hosts of the share page's own requests; callers add the path.
 */
public class ShareHostConfig extends ApiBase {
    /** Reports of third-party web pages. */
    public static final ShareHostConfig REPORT = new ShareHostConfig("https://data.brand-a.example", "", 0);

    public ShareHostConfig(String hostKey, String path, int method) {
        super(hostKey, path, method);
    }
}
