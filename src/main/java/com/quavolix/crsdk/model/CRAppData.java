package com.quavolix.crsdk.model;

/**
 * A row of the ad app downloads table: what is downloaded, from where, and how far.
 */
public class CRAppData {
    public String url;
    public String packageName;
    public int status;
    public int progress;
    public int versionCode;
    public String versionName;
    public int errorCode;
    public String errorMsg;
    public String extend;
    public String extend1;
}
