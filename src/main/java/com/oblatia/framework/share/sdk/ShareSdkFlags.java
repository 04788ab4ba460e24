package com.oblatia.framework.share.sdk;

/** Process-wide share state flags. */
public class ShareSdkFlags {
    public static volatile boolean shareListOpened = false;
}
