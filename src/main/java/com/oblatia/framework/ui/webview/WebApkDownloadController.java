package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadInfo;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.util.FileIntentUtil;

import java.io.File;

/**
 * The APK download bar of a web page: shows the download's progress and state, and installs or
 * opens the app afterwards. States: -1 none, 1 downloading, 2 paused, 3 failed, 4 just finished,
 * 5 installed, 6 downloaded before.
 */
public class WebApkDownloadController {
    public interface InstallCallback {
        /** Told before the installer opens; gets the APK path. */
        Object onInstall(Object filePath);
    }

    private final LinearLayout layout;
    private final DownLoadScheduleView progressView;
    private final boolean hideUI;
    private final String pageUrl, adKey;
    private int status = -1;
    private String filePath, downloadUrl;

    public WebApkDownloadController(LinearLayout layout, DownLoadScheduleView progressView, boolean hideUI, String pageUrl, String adKey) {
        this.layout = layout;
        this.progressView = progressView;
        this.hideUI = hideUI;
        this.pageUrl = pageUrl;
        this.adKey = adKey;
    }

    public int getDownloadStatus() { return status; }

    /** Takes the state of an earlier download of this page's APK (null: none). */
    public void initDownloadApkInfo(DownloadInfo info) {
        if (info == null) {
            status = -1;
            filePath = null;
        } else {
            filePath = info.getFilePath();
            status = info.isInstalled(AppContextHolder.getContext()) ? 5 : info.isDownloaded() ? 6 : -1;
        }
        show(status == -1 ? null : status == 5 ? "打开" : "安装", status == -1 ? 0 : 100);
    }

    /** Shows a download's progress; status and config may be null (nothing running). */
    public void updateUI(DownloadStatus s, DownloadConfig config, String url) {
        if (config != null) {
            downloadUrl = config.url;
            if (config.file != null) filePath = config.file.getAbsolutePath();
        }
        if (s == null) return;
        switch (s) {
            case DOWNLOAD_START:
            case DOWNLOAD_ING:
                status = 1;
                int p = config == null ? 0 : config.progress;
                show("下载中 " + p + "%", p);
                break;
            case DOWNLOAD_PAUSE:
                status = 2;
                show("继续下载", config == null ? 0 : config.progress);
                break;
            case DOWNLOAD_COMPLETE:
                status = 4;
                show("安装", 100);
                break;
            default:
                status = 3;
                show("重新下载", 0);
        }
    }

    private void show(String text, int progress) {
        if (layout != null) layout.setVisibility(hideUI || text == null ? View.GONE : View.VISIBLE);
        if (progressView != null && text != null) {
            progressView.setText(text);
            progressView.setProgress(progress);
        }
    }

    /** Whether url's APK is being downloaded (or is done) here. */
    public boolean isDownloadState(String url) {
        return status != -1 && status != 3 && (url == null || url.equals(downloadUrl) || url.equals(pageUrl));
    }

    /** Opens the installer for the downloaded APK. */
    public void installApp(InstallCallback callback) {
        if (filePath == null || !new File(filePath).exists()) return;
        if (callback != null) callback.onInstall(filePath);
        Context c = AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileIntentUtil.getUriForFile(c, new File(filePath)), "application/vnd.android.package-archive");
        try {
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Launches the installed app. */
    public void openApp() {
        String pkg = filePath == null ? null : new DownloadInfo(filePath, true).getPackageName();
        Context c = AppContextHolder.getContext();
        Intent launch = pkg == null ? null : c.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(launch);
        }
    }
}
