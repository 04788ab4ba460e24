/*
 * First stage of a code-push update. It picks either the diff or the full package URL, downloads
 * that URL into the cache root through DownloadManager, and passes the downloaded file to a
 * PatchProducer. The choice is recorded in updateInfo.isFullUpdate, which the PatchProducer reads
 * to decide between patching and using the file directly. A broadcast receiver matches completion
 * and failure events by URL, and cancel stops that receiver and suppresses later callbacks.
 */
package com.oblatia.framework.ui.codepush;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

/**
 * 差分包网络下载任务
 */
public class BsdiffNetworkProducer extends AbstractProducer {

    static final private String TAG = "CodePushPlatform";

    private boolean cancelled = false;
    private DownloadReceiver downloadReceiver = new DownloadReceiver(FrameworkApplication.getContext()) {
        @Override
        public void onReceive(DownloadStatus status, DownloadConfig config) {
            // The receiver also sees events for other downloads, so only the event whose URL
            // equals mSource is handled.
            if (StringUtils.equals(config.url, mSource)) {
                if (status.value() == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
                    // 解析zip包
                    if (cancelled) return;
                    // The completed file goes straight to the next producer, which does the
                    // patching or verification.
                    mNextProducer.produce(config.file);
                } else if (status.value() == DownloadStatus.DOWNLOAD_FAIL.value()) {
                    if (cancelled) return;
                    onProduceException(new Exception("zip\u4e0b\u8f7d\u5931\u8d25"));
                }
            }
        }
    };

    public BsdiffNetworkProducer(UpdateInfo updateInfo, ProducerListener listener) {
        super();

        mCacheRootdir = updateInfo.rootDir;

        // A diff is used only when an old zip path is recorded, the diff URL is non-empty and that
        // file still exists. For example, a recorded path whose file was deleted falls back to the
        // full package.
        if (StringUtils.isNotEmpty(updateInfo.oldZipPath)) {
            File file = new File(updateInfo.oldZipPath);
            // 无差分包地址或者zip包不在指定目录时下载全量包
            if (!StringUtils.isEmpty(updateInfo.diffUrl) && file.exists()) {
                mSource = updateInfo.diffUrl;
                updateInfo.isFullUpdate = false;
            } else {
                mSource = updateInfo.fullUrl;
                updateInfo.isFullUpdate = true;
            }
        } else {
            mSource = updateInfo.fullUrl;
            updateInfo.isFullUpdate = true;
        }

        // The PatchProducer receives the same UpdateInfo object, so the isFullUpdate value chosen
        // above reaches it.
        mNextProducer = new PatchProducer(updateInfo, listener);
        mProducerListener = listener;
    }

    @Override
    public void cancel() {
        downloadReceiver.destory();
        // The receiver checks this flag before acting on completion or failure.
        cancelled = true;
        mProducerListener = null;
    }


    @Override
    public void produce(Object data) {
        LogUtils.i(TAG, "\u5f00\u59cb\u4e0b\u8f7d\u5dee\u5206\u5305" + mSource + "==>" + mCacheRootdir);

        DownloadConfig config = new DownloadConfig();
        config.isBrocastProgress = true;
        config.dirPath = mCacheRootdir;
        File dir = new File(config.dirPath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
            }
        }
        config.url = mSource;

        DownloadManager.getInstance().start(AppContextHolder.getContext(), config);
    }

}
