package com.oblatia.sdk.core;

/** Names of the folders that downloaded bundles unpack into. */
public class GoToTopTask {
    /** The file name of the url's last path segment without its extension; "" for an empty url. */
    public static String getDirectoryName(String url) {
        if (url == null) return "";
        int q = url.indexOf('?');
        String name = (q >= 0 ? url.substring(0, q) : url);
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
