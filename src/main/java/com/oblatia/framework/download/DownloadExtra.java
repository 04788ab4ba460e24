package com.oblatia.framework.download;

import java.io.Serializable;

/**
 * What a download is for (carried in DownloadConfig.object): its kind, the page URL it came from,
 * up to three values of the caller's, and whether it is the page's latest APK.
 */
public class DownloadExtra implements Serializable {
    public int type;
    public String originUrl;
    public String arg0;
    public int arg1;
    public boolean arg2;
    public boolean isLastApk;
}
