package com.oblatia.framework.share.sdk;

/** Global switches and values of the share SDK. */
public class ShareConfig {
    public static boolean showShareDialog = true;
    public static boolean apiShareEnabled = true;
    public static boolean sdkShareEnabled = true;
    public static String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    public static String miniProgramUserName = "";
    public static String appName = "";
    public static int qqShareFlag = 0;
}
