package com.oblatia.framework.download;

import java.io.File;

/**
 * One download: where from (url), into which folder (dirPath), the file once there, its progress
 * (0 to 100), a caller's tag (object), and the notification and broadcast options.
 */
public class DownloadConfig {
    public String url;
    public String dirPath;
    public File file;
    public int progress;
    public Object object;
    public String ip;
    public String notify_title;
    public int notify_id;
    public boolean isBrocastProgress;
    public boolean isShowNotificationProgress;
    public boolean isForceReDownload;
    public boolean installApkAfterDownload;
    public long brocastSendTime;
}
