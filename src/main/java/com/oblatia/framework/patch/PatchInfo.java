package com.oblatia.framework.patch;

/** A hot-fix patch that the server's config names: its check sum, file name, address and app version. */
public class PatchInfo {
    public final String md5;
    public final String name;
    public final String url;
    public final String version;

    public PatchInfo(String md5, String name, String url, String version) {
        this.md5 = md5;
        this.name = name;
        this.url = url;
        this.version = version;
    }
}
