package com.oblatia.framework.ui.producer;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.ui.zip.ZipManager;

/** Downloads a zip into the cache folder, unpacks it there and reports the cache path. */
public class ZipDownloadProducer extends AbstractProducer {
    private DownloadReceiver receiver;

    public ZipDownloadProducer(String cacheRootDir, String source, String cache, ProducerListener listener) {
        mCacheRootdir = cacheRootDir;
        mSource = source;
        mCache = cache;
        mProducerListener = listener;
    }

    @Override
    public void produce(Object data) {
        receiver = new DownloadReceiver(AppContextHolder.getContext()) {
            @Override
            public void onReceive(DownloadStatus status, DownloadConfig config) {
                if (!mSource.equals(config.url)) {
                    return;
                }
                if (status == DownloadStatus.DOWNLOAD_COMPLETE) {
                    destory();
                    if (ZipManager.getInstance().unZip(mSource, config.file, mCacheRootdir)) {
                        if (mDeleteZipAfterUnZip) {
                            config.file.delete();
                        }
                        onProduceFinish(mCache);
                    } else {
                        onProduceException(new Exception("unzip failed: " + config.file));
                    }
                } else if (status == DownloadStatus.DOWNLOAD_FAIL) {
                    destory();
                    onProduceException(new Exception("download failed: " + mSource));
                }
            }
        };
        DownloadConfig config = new DownloadConfig();
        config.url = mSource;
        config.dirPath = mCacheRootdir;
        config.isForceReDownload = true;
        DownloadManager.getInstance().startDownload(AppContextHolder.getContext(), config);
    }

    @Override
    public void cancel() {
        if (receiver != null) {
            receiver.destory();
        }
        mProducerListener = null;
    }
}
