package com.oblatia.framework.util;

/**
 * Which requests carry the device and channel headers: the main app's API hosts, and the
 * marketing (portal) hosts.
 */
public class DeviceIdProvider {

    public static boolean isPrimaryHost(String url) {
        return ApiCheckUtil.isApiUrl(url);
    }

    public static boolean isSecondaryHost(String url) {
        String host = ApiCheckUtil.host(url);
        return host.endsWith(".portal.example") || host.endsWith(".portal-beta.example");
    }
}
