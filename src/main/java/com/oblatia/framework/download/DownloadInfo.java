package com.oblatia.framework.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** A downloaded file, and for an APK its package, whether it is complete and whether installed. */
public class DownloadInfo {
    public int mShowHeight;
    private final String filePath;
    private final boolean downloaded;

    public DownloadInfo(String filePath, boolean downloaded) {
        this.filePath = filePath;
        this.downloaded = downloaded;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDownloaded() {
        return downloaded && filePath != null && new File(filePath).exists();
    }

    /** The APK's package name, or null when the file is no readable APK. */
    public String getPackageName() {
        Context context = com.oblatia.framework.app.AppContextHolder.getContext();
        PackageInfo info = filePath == null || context == null ? null
                : context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        return info == null ? null : info.packageName;
    }

    public boolean isInstalled(Context context) {
        String name = getPackageName();
        if (name == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
