/*
 * Prefetches the first part of online videos into a player cache by requesting them through OkHttp
 * and reading away the bytes. preloadByRequestProxy filters a URL and then hands it to
 * preloadByRequestProxyReal, which registers a cache listener and enqueues a ranged request. The
 * filters are: the disabled flag, an empty URL, a request already in flight, an unsupported
 * source, a finished cache, or enough partial bytes. The in-flight Call for each URL lives in
 * preloadingCallMap, shared between the caller's thread and OkHttp callback threads. Once the
 * cache file reaches the preload size, the listener cancels the call through
 * shutdownPreloadingClient, and callCompleted then unregisters the listener and drops the map
 * entry.
 */
package com.oblatia.framework.ui.video2.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.danikula.videocache.CacheListener;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class PreloadVideoHelper {


    private String TAG = "PreloadVideoHelper";
    //预加载大小
    private static final long PRELOAD_VIDEO_LENGTH = 1024 * 200;

    //最大预加载个数
    private static final int PRELOAD_VIDEO_MAX_COUNT = 2;

    /**
     * Byte threshold used three ways: as the stop point in the cache listener, as the skip test on
     * partial files and as the Range end.
     */
    private long mPreloadSize = PRELOAD_VIDEO_LENGTH;

    /**
     * Keyed by preload URL; an entry exists from enqueue until callCompleted, which lets
     * preloadByRequestProxy refuse duplicates. A ConcurrentHashMap is used because removal happens
     * on OkHttp callback threads while puts happen under the instance lock.
     */
    private Map<String, Call> preloadingCallMap = new ConcurrentHashMap<>();


    //是否可以预加载  比如WiFi 更新设置
    private boolean isDisableVideoPreload;

    private PreloadVideoHelper() {

    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that creation happen once across threads.
     */
    private static class PreloadVideoHelperHolder {
        private static PreloadVideoHelper instance = new PreloadVideoHelper();
    }

    public static PreloadVideoHelper getInstance() {
        return PreloadVideoHelperHolder.instance;
    }


    /**
     * Length of the sibling file named after the file returned for url plus ".download".
     * File.length gives 0 when that file does not exist, so a URL never fetched starts at offset
     * 0.
     */
    private long getCacheUncompletedLength(String url) {
        File cacheFile = QuavolixPlayerEngine.Instance().getProxy().g(url);
        String downloadFileName = cacheFile.getName() + ".download";
        File downloadFile = new File(cacheFile.getParentFile(), downloadFileName);
        return downloadFile.length();
    }

    /**
     * Rejects URLs containing ".m3u8" and those starting with "/", e.g. "/sdcard/a.mp4", so
     * playlist and absolute-path sources are never preloaded.
     */
    private boolean isMediaSourceRight(String preloadUrl) {
        return !preloadUrl.contains(".m3u8") && !preloadUrl.startsWith("/");
    }

    /**
     * 通过网络请求来预加载
     */
    private void preloadByRequestProxyReal(final String preloadUrl, long start) {
        try {
            LogUtils.s(TAG, "开始预加载");


            // Once the cache file reaches the preload size it cancels this URL's call. That ends
            // the request through onFailure or an IOException in the read loop, and both paths
            // reach callCompleted.
            final CacheListener cacheListener = new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

                    LogUtils.i(TAG, " 文件大小  " + cacheFile.length() + "  地址   " + url + "  进度  " + percentsAvailable);
                    if (cacheFile.length() >= getPreloadSize()) {
                        shutdownPreloadingClient(preloadUrl);
                        LogUtils.s(TAG, "预加载完成，关闭链接");
                    }
                }
            };

            // Registered before the request is enqueued; callCompleted later passes this same
            // listener instance to undo it.
            QuavolixPlayerEngine.Instance().getProxy().q(cacheListener, preloadUrl);
            final String proxy = QuavolixPlayerEngine.Instance().getProxy().k(preloadUrl);
            // The Range end is absolute, not a length: with start 50000 and the default size the
            // header is bytes=50000-204800. The request resumes where the partial file ends and
            // stops at the preload size.
            Request request = new Request.Builder()
                    .addHeader("Range", "bytes=" + start + "-" + getPreloadSize())
                    .url(proxy)
                    .build();

            Call call = QuavolixPlayerEngine.Instance().getOkHttpClient().newCall(request);

            // Stored before enqueue, so a fast callback cannot run callCompleted and remove the
            // entry before it has been added.
            preloadingCallMap.put(preloadUrl, call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.s(TAG, "预加载失败：" + (e != null ? e.getMessage() : ""));
                    callCompleted();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream inputStream = null;
                    try {
                        // The body is only read and discarded; the bytes are not stored by this
                        // code.
                        inputStream = response.body().byteStream();
                        byte[] b = new byte[1024];
                        while (inputStream.read(b) != -1) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        LogUtils.s(TAG, "onResponse 结束");
                        // Runs on success, cancellation and read errors alike, so the map entry is
                        // cleared and the URL can be preloaded again.
                        callCompleted();
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                private void callCompleted() {
                    LogUtils.i(TAG, "callCompleted:" + preloadUrl);
                    QuavolixPlayerEngine.Instance().getProxy().w(cacheListener, preloadUrl);
                    preloadingCallMap.remove(preloadUrl);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getPreloadSize() {
        return mPreloadSize;
    }

    /**
     * True only when the file returned for url exists; any exception counts as not cached.
     */
    public boolean isCacheCompleted(String url) {
        try {
            return QuavolixPlayerEngine.Instance().getProxy().g(url).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDisableVideoPreload() {
        return isDisableVideoPreload;
    }

    /**
     * Same gates as preloadByRequestProxy without the in-flight check. A URL counts as preloaded
     * if its cache is complete or its partial file holds at least the preload size.
     */
    public boolean isPreloadCompleted(String preloadUrl) {

        if (isDisableVideoPreload) {
            return false;
        }
        if (TextUtils.isEmpty(preloadUrl)) {
            return false;
        }
        return isMediaSourceRight(preloadUrl) && (isCacheCompleted(preloadUrl) || getCacheUncompletedLength(preloadUrl) >= getPreloadSize());
    }


    /**
     * Synchronized so that, for concurrent callers, the containsKey check here and the put in
     * preloadByRequestProxyReal act as one step.
     */
    public synchronized void preloadByRequestProxy(@NonNull String preloadUrl) {
        try {
            LogUtils.s(TAG, "预加载preloadUrl为：" + preloadUrl);

            if (isDisableVideoPreload) {
                LogUtils.s(TAG, "预加载禁用或者非wifi");
                return;
            }
            if (TextUtils.isEmpty(preloadUrl)) {
                LogUtils.s(TAG, "预加载preloadUrl为空");
                return;
            }

            if (preloadingCallMap.containsKey(preloadUrl)) {
                LogUtils.s(TAG, "预加载preloadUrl已经在预加载中 ");
                return;
            }
            if (!isMediaSourceRight(preloadUrl)) {
                LogUtils.s(TAG, "预加载url不合法");
                return;
            }
            if (isCacheCompleted(preloadUrl)) {
                LogUtils.s(TAG, "已经加载完成，无需预加载");
                return;
            }

            long cacheUncompletedLength = getCacheUncompletedLength(preloadUrl);
            if (cacheUncompletedLength >= getPreloadSize()) {
                LogUtils.s(TAG, "文件大小超过预加载规定大小，无需再预加载");
                return;
            }

            preloadByRequestProxyReal(preloadUrl, cacheUncompletedLength);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreloadSize(long mPreloadSize) {
        this.mPreloadSize = mPreloadSize;
    }

    /**
     * Only cancels; the map entry and cache listener are removed later by that call's
     * callCompleted. Does nothing when no call is in flight for the URL.
     */
    public synchronized void shutdownPreloadingClient(String preloadUrl) {

        if (isDisableVideoPreload || TextUtils.isEmpty(preloadUrl)) {
            return;
        }

        Call preloadingCall = preloadingCallMap.get(preloadUrl);
        if (preloadingCall != null) {
            LogUtils.i(TAG, "shutdownPreloadingClient==>call.cancel():" + preloadUrl);
            preloadingCall.cancel();
        }
    }


}
