package com.quavolix.crsdk.model;

import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;

/**
 * What an ad app download needs: the url (and the ad's landing url), the package and version,
 * the download type, the report interval and the view that shows it.
 */
public class CRLoadInfo {
    public String url;
    public String originUrl;
    public String packageName;
    public int versionCode;
    public String versionName;
    public int type;
    public int interval;
    public DownLoadScheduleView action;
    public DownloadExtra extra;
}
