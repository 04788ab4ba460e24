/*
 * Decides whether a web module's files must be downloaded: it looks for config.json in the
 * module's cache directory and either reports that path as the result or delegates to a
 * ZipDownloadProducer that fetches and unzips the source into the same directory. The inherited
 * producer fields are filled in the constructor, and any setup failure is passed to
 * onProduceException.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;

import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.producer.ZipDownloadProducer;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

public class WebModuleDiskProducer extends AbstractProducer{
    private static final String TAG = "DiskProducer";
    protected static final String mConfigFile = "config.json";
    private boolean mCancel = false;
    private boolean ignoreCheckCache = false;

    public WebModuleDiskProducer(Context context, String mModuleName, String source,ProducerListener mProducerListener) {
        try {
            if(StringUtils.contains(source,"?")){
                mSource = source.split("\\?")[0];
            }else{
                mSource=source;
            }

            this.mProducerListener = mProducerListener;
            mCacheRootdir = WebModuleUtils.getInstance().getWebModuleDir(context,mModuleName);
            mCache = getCache(mCacheRootdir);
            mNextProducer = new ZipDownloadProducer(mCacheRootdir, mSource, mCache, mProducerListener);
            // The downloaded zip is kept on disk after it is unzipped.
            mNextProducer.setDeleteZipAfterUnZip(false);
        } catch (Exception e) {
            onProduceException(e);
        }
    }
    private String getCache(String mCacheRootdir) {
            return StringUtils.buildString(mCacheRootdir, File.separator, mConfigFile);
    }

    @Override
    public void cancel() {
        mNextProducer.cancel();
        mProducerListener = null;
    }

    @Override
    public void produce(Object obj) {
        File file = new File(mCache);
        // An existing config.json counts as a local copy; its absence, or ignoreCheckCache being
        // true, starts the download.
        if(!file.exists()){
            LogUtils.i(TAG,"执行WebModule下载Producer");
            mNextProducer.produce(obj);
        }else{
            if(ignoreCheckCache){
                LogUtils.s(TAG,"本地存在，但是由于ignoreChechCache为true,所以执行下载逻辑");
                mNextProducer.produce(obj);
            }else {
                LogUtils.i(TAG, "本地存在" + mSource);
                if (mCancel) {
                    return;
                }
                // Reports the existing config.json path as the result without downloading.
                onProduceFinish(mCache);
            }
        }
    }

    public boolean isIgnoreCheckCache() {
        return ignoreCheckCache;
    }

    public void setIgnoreCheckCache(boolean ignoreCheckCache) {
        this.ignoreCheckCache = ignoreCheckCache;
    }
}
