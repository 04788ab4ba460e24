package com.oblatia.sdk.common.download.entities;

import java.io.File;
import java.io.Serializable;

/** One download: its target file, the url asked for and an optional ip to fetch it from instead of the url's host. */
public class DLInfo implements Serializable {
    public File file;
    public String realUrl;
    public String ip;

    public DLInfo(File file, String realUrl, String ip) {
        this.file = file;
        this.realUrl = realUrl;
        this.ip = ip;
    }
}
