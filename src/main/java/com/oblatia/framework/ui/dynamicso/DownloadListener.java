/*
 * Handles the outcome of one shared-library download started by DynamicSoLoader. On failure it
 * either gives up or retries once from the config's path as a backup address. Giving up clears the
 * loader's downloading flag for the URL and notifies that URL's callbacks with false. On success
 * it queues a CopyTask on a background thread with the unzipped path.
 */
package com.oblatia.framework.ui.dynamicso;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class DownloadListener implements AbstractProducer.ProducerListener {

    final DynamicSoLoader soLoader;
    final String url;
    /**
     * True means this download was already the backup retry, so a further failure ends without
     * another attempt.
     */
    final boolean useBackupUrl;
    final DynamicSoConfig config;
    final Context context;
    final CommomCallBack callback;
    final boolean copyToSoLoaderDirectory;

    DownloadListener(DynamicSoLoader soLoader, String url, boolean useBackupUrl, DynamicSoConfig config, Context context, CommomCallBack callback,
                      boolean copyToSoLoaderDirectory) {
        this.soLoader = soLoader;
        this.url = url;
        this.useBackupUrl = useBackupUrl;
        this.config = config;
        this.context = context;
        this.callback = callback;
        this.copyToSoLoaderDirectory = copyToSoLoaderDirectory;
    }

    @Override
    public void onException(String srcPath, Exception e) {
        try {
            LogUtils.m("DynamicSoLoader", "onException url:" + url + " useBackupUrl:" + useBackupUrl);
            if (useBackupUrl) {
                soLoader.setDownloading(url, false);
                soLoader.notifyCallbacks(url, false);
                return;
            }
            String backupUrl = config.getPath();
            if (StringUtils.isNull(backupUrl)) {
                soLoader.setDownloading(url, false);
                soLoader.notifyCallbacks(url, false);
                return;
            }
            // Retrying the same address would repeat the failure, so an identical backup path is
            // treated as no backup.
            if (url.equals(backupUrl)) {
                soLoader.setDownloading(url, false);
                soLoader.notifyCallbacks(url, false);
                return;
            }
            LogUtils.m("DynamicSoLoader", "原地址下载失败，现在采用备用地址下载：" + backupUrl);
            soLoader.setDownloading(url, false);
            // Callbacks registered for the failed URL are dropped without being notified, and
            // this.callback is passed on to the retry download instead.
            soLoader.removeCallbacks(url);
            soLoader.startDownload(context, config, true, this.callback);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFinish(String unzipPath) {
        // CopyTask gets this listener itself, so it can read the loader, config, callback and copy
        // flag fields.
        ThreadUtil.addTask(context, new CopyTask(this, unzipPath));
    }
}
