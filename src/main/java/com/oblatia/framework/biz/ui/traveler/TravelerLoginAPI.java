/*
 * Lists the union-login endpoints, each with a host key, a path and a method code; getUrl joins
 * the host that HostConfig.hostMap holds under the key with the path. TravelerLoginManager uses
 * LOGIN_APP's URL and method code for its one request.
 */
package com.oblatia.framework.biz.ui.traveler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.http.host.HostConfig;

public enum TravelerLoginAPI {
    LOGIN_APP("https://users.seeyouyima.com", "/unionLogin", 1); // 联合登陆

    public static ChangeQuickRedirect changeQuickRedirect;
    private String hostKey;
    private String path;
    private int method;

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12558, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The key is only used to look up hostMap, so the host part of the result is whatever
            // the map holds for it, with the path appended directly.
            return (String) HostConfig.hostMap.get(hostKey) + path;
        }
    }

    private TravelerLoginAPI(String hostKey, String path, int method) {
        this.hostKey = hostKey;
        this.path = path;
        this.method = method;
    }

}
