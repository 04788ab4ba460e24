/*
 * Decides whether a native-library bundle must be downloaded. It maps the address, without its
 * query, to a per-address cache directory and checks that every listed file exists there. On a hit
 * it reports the directory as finished. On a miss, or when ignoreCache is set, it hands off to a
 * zip download producer that unzips into that same directory.
 */
package com.oblatia.framework.ui.dynamicso;

import android.content.Context;
import android.util.Base64;

import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.producer.ZipDownloadProducer;
import com.oblatia.framework.ui.utils.StorageUtils;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 动态库缓存生产者</br>
 * 首先判断本地是否存在相关资源，不存在则交给下一个生产者下载</br>
 */
public class DynamicSoDiskProducer extends AbstractProducer {
    private static final String TAG = "DynamicSoDiskProducer";
    private String fileNames;
    private boolean skipFinishOnCache = false;//默认false
    private boolean ignoreCache = false;

    @Deprecated
    public DynamicSoDiskProducer(Context context, String url, String fileName,
                                 ProducerListener listener) {
        // Kept for older callers, and always uses the local cache when the files are present.
        this(context, url, fileName, false, listener);
    }

    public DynamicSoDiskProducer(Context context, String url, String fileNames, boolean ignoreCache, ProducerListener listener) {
        try {
            this.fileNames = fileNames;
            // Must run before the ZipDownloadProducer is built, because it also sets mSource,
            // which that producer receives.
            mCacheRootdir = resolveCacheDir(context, url);
            this.ignoreCache = ignoreCache;
            mProducerListener = listener;
            LogUtils.s(TAG, "缓存目录：" + mCacheRootdir
                    + " isIgnoreCache:" + this.ignoreCache);
            this.mCache = mCacheRootdir;
            mNextProducer = new ZipDownloadProducer(mCacheRootdir,
                    mSource, mCacheRootdir, mProducerListener);
            mNextProducer.setDeleteZipAfterUnZip(true);// 解压缩后删除压缩文件
        } catch (Exception e) {
            // Any failure while building, such as in hashing or creating the directory, is
            // reported through the producer's exception path instead of being thrown.
            onProduceException(e);
        }
    }

    private String hashString(String original) throws UnsupportedEncodingException {
        return hashBytes(original.getBytes("UTF-8"));
    }

    /**
     * URL-safe Base64 without wrapping or padding leaves no '/', '+', '=' or newline, so the
     * digest can be used directly as a directory name.
     */
    private String hashBytes(byte[] data) {
        try {
            MessageDigest hasher = DigestFactory.getMessageDigest();
            hasher.update(data, 0, data.length);
            return android.util.Base64.encodeToString(hasher.digest(),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            // Wraps checked digest errors so that callers can only fail through the constructor's
            // catch.
            throw new RuntimeException(e);
        }
    }

    private String resolveCacheDir(Context context, String url) {

        try {
            if (StringUtils.contains(url, "?")) {
                // The '?' is escaped because split takes a regex. For example, "x/lib.zip?v=2"
                // gives mSource "x/lib.zip", so different query strings share one cache directory.
                String[] ts = url.split("\\?");
                mSource = ts[0];// 去掉参数部分
            } else {
                mSource = url;
            }
            mCacheRootdir = createCacheDir(StorageUtils.getUiCacheDirLegacy(context), mSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCacheRootdir;
    }

    private String createCacheDir(String cacheBaseDir, String url) throws Exception {
        // 资源名称
        String resName = hashString(url);
        // 本地缓存路径
        String local_path = StringUtils.buildString(cacheBaseDir, File.separator, resName);
        // 本地资源目录
        File destDir = new File(local_path);
        LogUtils.i(TAG, "缓存目录:" + destDir.getAbsolutePath());
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return destDir.getAbsolutePath();
    }

    private String joinPath(String path, String child) {
        return StringUtils.buildString(path, File.separator, child);
    }

    /**
     * A null fileNames throws inside the try, which gives false, so the files are downloaded
     * again.
     */
    private boolean isLocalCached() {
        try {

            if (ignoreCache) {
                return false;
            }

            // A name list such as "a.so,b.so" counts as cached only if both a.so and b.so exist
            // under the cache root. Presence is all that is checked, not content.
            if (fileNames.contains(",")) {
                String[] fileNameArr = fileNames.split(",");
                for (String name : fileNameArr) {
                    String item_path = joinPath(mCacheRootdir, name);
                    File downloadFile = new File(item_path);
                    boolean result = downloadFile.exists();
                    LogUtils.s(TAG, "本地" + (result ? "存在" : "不存在") + downloadFile.getAbsolutePath());
                    if (!result) {
                        return false;//只有所有文件全存在本地，才说明相关资源已缓存
                    }
                }
                return true;//走到这里来说明所有文件都在本地，该资源已缓存
            } else {
                String mLocalPath = joinPath(mCacheRootdir, this.fileNames);
                File downloadFile = new File(mLocalPath);
                boolean result = downloadFile.exists();
                LogUtils.s(TAG, "本地" + (result ? "存在" : "不存在") + downloadFile.getAbsolutePath());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void produce(Object arg) {
        // 本地是否存在
        if (!isLocalCached()) {
            // 本地文件不存在，执行下一个生产路线
            LogUtils.s(TAG, "本地文件不存在，执行下载：" + mSource);
            mNextProducer.produce(arg);
        } else {
            LogUtils.i(TAG, "本地已存在，无需下载" + mSource);
            // This flag stays false in the shown code, so a cache hit always reports finish.
            if (skipFinishOnCache)
                return;
            // mCache holds the cache root, so the listener gets the directory, not a single file.
            onProduceFinish(mCache);
        }
    }

    @Override
    public void cancel() {
        mNextProducer.cancel();
        // Drops the listener so that a later finish or exception on this producer reaches no one.
        mProducerListener = null;
    }

}
