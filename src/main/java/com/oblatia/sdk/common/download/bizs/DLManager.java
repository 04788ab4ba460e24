/*
 * Downloads files in two ways behind one instance obtained from getInstance. enqueueDownload
 * queues a FileDownloader task, relays its callbacks to a DownloadListener2, and keeps the task id
 * in taskIds under the key, or under the url when the key is empty, so pause2 and pauseTask can
 * pause it; init must have run first. downloadToFile blocks instead: it probes the url with HEAD,
 * falls back to GET on a 405, then fetches the body in 512 KB Range requests appended to one file.
 * Every OkHttp newCall and execute on that path goes to AspectjUtil.aspectOf().handleOkHttp as a
 * closure plus a join point built from static parts made when the class loads.
 */
package com.oblatia.sdk.common.download.bizs;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.OkHttp3Connection;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.common.download.interfaces.DownloadListener2;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DLManager {
    private static final String TAG = "DLManager";
    /**
     * Stored from the first getInstance call only; contexts passed on later calls are dropped
     * because the instance already exists.
     */
    private Context context;
    /**
     * FileDownloader task ids stored by enqueueDownload under the key, or under the url when the
     * key is empty; completed removes entries only when a listener was supplied.
     */
    private HashMap<String, Integer> taskIds = new HashMap<>();
    /**
     * Built lazily by getHttpClient and shared by every blocking request; it is separate from the
     * OkHttp builder handed to FileDownloader in init.
     */
    private OkHttpClient client;
    /**
     * Optional hook that enqueueDownload consults before it creates a task; null means no
     * interception.
     */
    private onDownloadInterceptor interceptor;
    /**
     * Set by init. Only enqueueDownload checks it, so downloadToFile works without init.
     */
    private boolean initialized = false;

    /**
     * Double-checked locking creates the single instance once; the context argument matters only
     * on that first call.
     */
    public static DLManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DLManager.class) {
                if (instance == null) {
                    instance = new DLManager(context);
                }
            }
        }
        return instance;
    }

    private static DLManager instance;

    private DLManager(Context context) {
        this.context = context;
    }

    /**
     * Pauses the FileDownloader task recorded under key; an unknown key does nothing.
     */
    public void pause2(String key) {
        if (taskIds.containsKey(key)) {
            int taskId = taskIds.get(key);
            FileDownloader.getImpl().pause(taskId);
        }
    }

    /**
     * Uses the same lookup as pause2. A url finds a task only when enqueueDownload was given an
     * empty key, because otherwise the id is stored under the key.
     */
    public void pauseTask(String url) {
        if (taskIds.containsKey(url)) {
            int taskId = taskIds.get(url);
            FileDownloader.getImpl().pause(taskId);
        }
    }

    /**
     * Any exception from FileDownloader is printed and swallowed, so the caller gets no failure
     * signal.
     */
    public void pauseAll2() {
        try {
            FileDownloader.getImpl().pauseAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when path or fileName is empty, when the probe or any chunk fails, or when an
     * Exception is thrown; Errors and other Throwables still propagate to the caller.
     */
    public File downloadToFile(String url, String path, String fileName) throws Throwable {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            File file = new File(path, fileName);
            // Any earlier file with this name is removed before the directory and the file are
            // created again.
            if (file.exists()) {
                file.delete();
            }
            // Creation failures are only logged. The download still runs, and a later write
            // failure lands in the catch below, which returns null.
            if (DirectoryUtils.createDir(path) == null) {
                LogUtils.i(TAG, "创建文件夹失败:" + path);
            }
            File createdFile = DirectoryUtils.createFile(path, fileName);
            if (createdFile == null || !createdFile.exists()) {
                LogUtils.i(TAG, "创建文件失败:" + path + fileName);
            }

            // The shared client carries RetryInterceptor, so a HEAD that fails is tried up to four
            // times before its status is seen here.
            OkHttpClient client = getHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .head()
                    .build();
            //检查文件
            // 请求经由 AspectjUtil 切面发起
            JoinPoint callPoint = Factory.makeJP(headCallPoint, this, client, request);
            // The closure's state array is this, client, request and the join point, in the order
            // HeadCallClosure.run casts them; the result of handleOkHttp is cast to Call.
            Call call = (Call) AspectjUtil.aspectOf().handleOkHttp(
                    new HeadCallClosure(new Object[]{this, client, request, callPoint}).linkClosureAndJoinPoint(4112));
            // A second join point wraps execute on the new Call; HeadExecuteClosure expects this,
            // the call and the join point, in that order.
            JoinPoint executePoint = Factory.makeJP(headExecutePoint, this, call);
            Response response = (Response) AspectjUtil.aspectOf().handleOkHttp(
                    new HeadExecuteClosure(new Object[]{this, call, executePoint}).linkClosureAndJoinPoint(4112));
            //如果是不支持就换成get
            if (response.code() == 405) {
                // A 405 means the server rejects HEAD, so the probe is repeated as a GET with its
                // own pair of static parts, and that response feeds downloadChunks in the same
                // way.
                client = getHttpClient();
                request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                //检查文件
                callPoint = Factory.makeJP(getCallPoint, this, client, request);
                call = (Call) AspectjUtil.aspectOf().handleOkHttp(
                        new GetCallClosure(new Object[]{this, client, request, callPoint}).linkClosureAndJoinPoint(4112));
                executePoint = Factory.makeJP(getExecutePoint, this, call);
                response = (Response) AspectjUtil.aspectOf().handleOkHttp(
                        new GetExecuteClosure(new Object[]{this, call, executePoint}).linkClosureAndJoinPoint(4112));
            }
            // Only a successful probe response leads to chunked fetching; for any other response
            // downloadChunks returns null.
            return downloadChunks(response, url, file);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Names the file with buildFileName and blocks in downloadToFile, so any existing file with
     * that name is replaced.
     */
    public File downloadBlocking(String url, String path, boolean isAutoReplaceName) throws Throwable {
        String fileName = buildFileName(url);
        return downloadToFile(url, path, fileName);
    }

    private String buildFileName(String url) {
        try {
            String fileName;
            if (url.contains(".apk")) {
                String md5 = DigestFactory.digest(url);
                fileName = md5 + ".apk";
            } else {
                String fileTmp = null;
                String[] array = url.split("\\?");
                if (array != null && array.length >= 2) {
                    fileTmp = array[0];
                } else {
                    fileTmp = url;
                }
                fileName = pathSegmentOf(fileTmp);
                fileName = fileName.replace("/", "");
                String key = DigestFactory.digest(url);
                fileName = key + "_" + fileName;
            }
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns the tail from the last slash inclusive, so a/b/c.txt gives /c.txt and a trailing
     * slash gives just /. With no slash, lastIndexOf is -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String pathSegmentOf(String url) {
        return url.substring(url.lastIndexOf("/"));
    }

    /**
     * Unless the manager is not initialized or the download is intercepted, queues a
     * FileDownloader task writing to yesHtmlRootPath/fileName with three automatic retries, up to
     * 20 progress callbacks and isAutoReplaceName as the force re-download flag, then records its
     * id. Exceptions are only printed, and the listener is not told of them.
     */
    public void enqueueDownload(final String url, final String key, String yesHtmlRootPath, String fileName, boolean isAutoReplaceName, final DownloadListener2 listener) {
        try {
            // Without init the listener gets onError and no task is created.
            if (!isInitialized()) {
                Log.e(TAG, "还没初始化");
                if (listener != null) {
                    listener.onError("download sdk not init");
                }
                return;
            }
            if (StringUtils.isNull(fileName)) {
                fileName = buildFileName(url);
            }
            // The field is read once, so the null check and the call use the same interceptor. A
            // true result ends the method before any task or id exists.
            onDownloadInterceptor interceptor = this.interceptor;
            if (null != interceptor) {
                if (interceptor.interceptDownload(url, key, yesHtmlRootPath, fileName, isAutoReplaceName, listener)) {
                    return;
                }
            }
            final String yesHtmlPath = yesHtmlRootPath + "/" + fileName;
            final String finalFileName = fileName;
            int id = FileDownloader.getImpl().create(url).setPath(yesHtmlPath)
                    .setAutoRetryTimes(3).setForceReDownload(isAutoReplaceName).setCallbackProgressTimes(20)
                    .setListener(new FileDownloadListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.i(TAG, "==>pending: isMainThread:");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.i(TAG, "==>progress soFarBytes:" + soFarBytes + " totalBytes:" + totalBytes + "isMainThread:");
                            if (listener != null) {
                                // The percentage is soFar divided by total, times 100, truncated:
                                // 512 of 2048 bytes gives 25. With totalBytes 0 the double
                                // division yields NaN or Infinity, which cast to 0 or
                                // Integer.MAX_VALUE.
                                listener.onProgress((int) (soFarBytes * 1.0 / totalBytes * 100));
                            }
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {
                            LogUtils.i(TAG, "==>blockComplete isMainThread:");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            try {
                                LogUtils.i(TAG, "==>completed filename" + task.getFilename()
                                        + " path:" + task.getPath()
                                        + " targetPath:" + task.getTargetFilePath()
                                        + "isMainThread:");
                                // Map cleanup and unBindServiceIfIdle run only inside this
                                // listener check, so without a listener the id stays in taskIds.
                                if (listener != null) {
                                    File htmlRootPath = new File(task.getTargetFilePath());
                                    if (htmlRootPath.exists()) {
                                        LogUtils.i(TAG, "==>completed file exites:" + htmlRootPath.length() + " isDir:" + htmlRootPath.isDirectory());
                                    }
                                    listener.onFinish(htmlRootPath);
                                    // Both names are removed because the id was stored under one
                                    // of them.
                                    taskIds.remove(url);
                                    taskIds.remove(key);
                                    FileDownloader.getImpl().unBindServiceIfIdle();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.i(TAG, "==>paused filename" + task.getFilename()
                                    + " path:" + task.getPath() + " targetPath:"
                                    + task.getTargetFilePath());
                            if (listener != null) {
                                // Reports the percentage reached, using the same formula as
                                // progress.
                                listener.onPause((int) (soFarBytes * 1.0 / totalBytes * 100));
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            LogUtils.i(TAG, "==>error isMainThread:");
                            // A null Throwable produces no callback; a Throwable without a message
                            // passes null to onError.
                            if (listener != null && e != null) {
                                listener.onError(e.getMessage());
                            }
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            LogUtils.i(TAG, "==>connected: isMainThread:");
                            if (listener != null) {
                                // onStart and onConnect both fire on connection, not on pending,
                                // and onConnect here always receives 0 as its first argument.
                                listener.onStart(finalFileName, url);
                            }
                            if (listener != null) {
                                listener.onConnect(0, url);
                            }
                        }

                        @Override
                        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                            LogUtils.i(TAG, "==>retry isMainThread:");
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            LogUtils.i(TAG, "==>warn isMainThread:");
                        }
                    }).start();
            // The id goes under the key when it is non-empty, and under the url otherwise. It
            // replaces any id from an earlier download with the same name, so pausing targets the
            // latest task.
            if (!StringUtils.isEmpty(key)) {
                taskIds.remove(key);
                taskIds.put(key, id);
            } else {
                taskIds.remove(url);
                taskIds.put(url, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void download(String url, String key, String yesHtmlRootPath, boolean isAutoReplaceName, DownloadListener2 listener) {
        // Behaves exactly like startDownload.
        startDownload(url, key, yesHtmlRootPath, isAutoReplaceName, listener);
    }

    /**
     * Always supplies a name from buildFileName, so enqueueDownload keeps that name instead of
     * deriving one.
     */
    public void startDownload(String url, String key, String yesHtmlRootPath, boolean isAutoReplaceName, DownloadListener2 listener) {
        String fileName;
        fileName = buildFileName(url);
        enqueueDownload(url, key, yesHtmlRootPath, fileName, isAutoReplaceName, listener);
    }

    /**
     * Gives FileDownloader an OkHttp3Connection creator built from a fresh OkHttpClient.Builder,
     * so its requests do not use the retry interceptor or pool from getHttpClient. It then sets
     * FileDownloader up and marks the manager initialized, and it must run before enqueueDownload.
     */
    public void init(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        FileDownloader.setupOnApplicationOnCreate(application).connectionCreator(new OkHttp3Connection.Creator(builder));
        FileDownloader.setup(application.getApplicationContext());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Synchronized so that concurrent first calls build only one client. RetryInterceptor(3)
     * allows up to four attempts per request, and the pool keeps at most 10 idle connections for 5
     * minutes.
     */
    private synchronized OkHttpClient getHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new RetryInterceptor(3));
            builder.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
            client = builder.build();
        }
        return client;
    }

    /**
     * Replaces any earlier interceptor; null turns interception off.
     */
    public void setDownloadInterceptor(onDownloadInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 拦截器
     * 一个下载任务拦截器，用来接受外部拦截操作，返回true时不再发起下载
     */
    public interface onDownloadInterceptor {
        /**
         * Receives the file name already resolved by enqueueDownload. When it returns true,
         * DLManager neither calls the listener nor records a task id, so the implementer handles
         * both.
         */
        boolean interceptDownload(final String url, final String key, String yesHtmlRootPath, String fileName, boolean isAutoReplaceName, final DownloadListener2 listener);
    }

    //分块下载
    private File downloadChunks(Response fileInfo, String url, File destFile) throws Throwable {
        // Only a successful probe is used. Its body contentLength is split into ranges, each range
        // is fetched with a Range GET, and the results are appended in order to one sink over
        // destFile; a 200 on the first range means the whole file arrived in one response.
        try {
            if (fileInfo.isSuccessful()) {
                long fileSize = fileInfo.body().contentLength();
                List<ByteRange> ranges = splitRanges(fileSize);
                // Okio.sink truncates destFile, and the buffered sink must be closed at the end to
                // flush the last bytes.
                BufferedSink sink = Okio.buffer(Okio.sink(destFile));
                for (ByteRange range : ranges) {
                    // Range bounds are inclusive, so the first chunk asks for bytes=0-524287.
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .header("RANGE", String.format("bytes=%d-%d", range.startByte, range.endByte))
                            .build();
                    OkHttpClient client = getHttpClient();
                    JoinPoint callPoint = Factory.makeJP(chunkCallPoint, this, client, request);
                    Call call = (Call) AspectjUtil.aspectOf().handleOkHttp(
                            new ChunkCallClosure(new Object[]{this, client, request, callPoint}).linkClosureAndJoinPoint(4112));
                    JoinPoint executePoint = Factory.makeJP(chunkExecutePoint, this, call);
                    Response response = (Response) AspectjUtil.aspectOf().handleOkHttp(
                            new ChunkExecuteClosure(new Object[]{this, call, executePoint}).linkClosureAndJoinPoint(4112));
                    //TODO 如果不支持断点下载
                    if (response.code() == 200) {
                        // 服务器忽略范围请求时返回完整文件，只写入一次
                        if (range.startByte != 0) {
                            // A full 200 body arriving after earlier chunks were written would
                            // duplicate data, so the download is abandoned.
                            return null;
                        }
                        sink.writeAll(response.body().source());
                        // The remaining ranges are skipped because this body already held the
                        // whole file.
                        break;
                    }
                    // Partial responses, normally 206, are appended. Any non-2xx status still left
                    // after RetryInterceptor's retries aborts with null.
                    if (response.isSuccessful()) {
                        sink.writeAll(response.body().source());
                    } else {
                        return null;
                    }
                }
                // Closing flushes the buffer, and destFile is returned only after every range has
                // been written.
                sink.close();
                return destFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an unsuccessful probe or a caught exception.
        return null;
    }


    /**
     * Cuts fileSize into 524288-byte inclusive ranges plus a shorter tail. For 1,200,000 bytes it
     * gives (0,524287), (524288,1048575), then the remaining 151,424 bytes as (1048576,1199999).
     * For exactly 1,048,576 bytes the loop makes two ranges and remaining is 0, so no tail is
     * added.
     */
    private List<ByteRange> splitRanges(long fileSize) {
        List<ByteRange> ranges = new ArrayList<>();
        long chunkSize = 512 * 1024; // 每个分块大小为512KB
        int startByte = 0;
        long remaining = fileSize;
        while (remaining >= chunkSize) {
            long endByte = startByte + chunkSize - 1;
            ranges.add(new ByteRange(startByte, (int) endByte));
            startByte = (int) endByte + 1;
            remaining -= chunkSize;
        }
        // 文件大小恰为分块整数倍时不再追加空的尾块
        if (remaining != 0 || ranges.isEmpty()) {
            ranges.add(new ByteRange(startByte, (int) (fileSize - 1)));
        }
        return ranges;
    }

    //请求失败时重试
    private static class RetryInterceptor implements Interceptor {
        /**
         * Number of extra attempts after the first, so 3 allows up to four requests.
         */
        private final int maxRetries;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Re-sends the same request at once while the status is outside 2xx, closing each
            // discarded response first. After maxRetries the last response is returned even if it
            // failed, and an IOException from proceed is not retried and propagates.
            Request request = chain.request();
            Response response = chain.proceed(request);
            int retryCount = 0;
            while (!response.isSuccessful() && retryCount < maxRetries) {
                retryCount++;
                response.close();
                response = chain.proceed(request);
            }
            return response;
        }
    }

    /**
     * Inclusive byte offsets for one Range header, held as int.
     */
    private static class ByteRange {
        private int startByte;
        private int endByte;

        ByteRange(int startByte, int endByte) {
            this.startByte = startByte;
            this.endByte = endByte;
        }
    }

    static {
        // Runs when the class initializes, before any method can build join points from the static
        // parts below.
        initJoinPoints();
    }

    /**
     * These declarations have no initializers, so they keep the values the static block above
     * assigned. Adding = null would overwrite those values after the block ran.
     */
    private static JoinPoint.StaticPart headCallPoint;
    private static JoinPoint.StaticPart headExecutePoint;

    private static JoinPoint.StaticPart getCallPoint;
    private static JoinPoint.StaticPart getExecutePoint;

    private static JoinPoint.StaticPart chunkCallPoint;
    private static JoinPoint.StaticPart chunkExecutePoint;

    /**
     * Builds one static part for OkHttpClient.newCall(Request) and one for Call.execute() for each
     * of the head, get and chunk paths, all tied to DLManager.class.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DLManager.java", DLManager.class);
        headCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "newCall", "okhttp3.OkHttpClient", "okhttp3.Request", "request", "", "okhttp3.Call"), 292);
        headExecutePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "execute", "okhttp3.Call", "", "", "java.io.IOException", "okhttp3.Response"), 292);

        getCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "newCall", "okhttp3.OkHttpClient", "okhttp3.Request", "request", "", "okhttp3.Call"), 295);
        getExecutePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "execute", "okhttp3.Call", "", "", "java.io.IOException", "okhttp3.Response"), 295);

        chunkCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "newCall", "okhttp3.OkHttpClient", "okhttp3.Request", "request", "", "okhttp3.Call"), 396);
        chunkExecutePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "execute", "okhttp3.Call", "", "", "java.io.IOException", "okhttp3.Response"), 396);
    }

    /**
     * Reached through the run methods of the execute closures; each one executes the Call
     * synchronously and may throw IOException.
     */
    final static Response executeChunk(DLManager reqClient, Call call, JoinPoint joinPoint) throws IOException {
        return call.execute();
    }

    final static Response executeHead(DLManager reqClient, Call call, JoinPoint joinPoint) throws IOException {
        return call.execute();
    }

    final static Response executeGet(DLManager reqClient, Call call, JoinPoint joinPoint) throws IOException {
        return call.execute();
    }

    /**
     * Reached through the run methods of the call closures; each one only asks the client for a
     * new Call from the request.
     */
    final static Call newHeadCall(DLManager reqClient, OkHttpClient client, Request request, JoinPoint joinPoint) {
        return client.newCall(request);
    }

    final static Call newGetCall(DLManager reqClient, OkHttpClient client, Request request, JoinPoint joinPoint) {
        return client.newCall(request);
    }

    final static Call newChunkCall(DLManager reqClient, OkHttpClient client, Request request, JoinPoint joinPoint) {
        return client.newCall(request);
    }
}
