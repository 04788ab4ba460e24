/*
 * Uploads one local file in fixed-size chunks and returns the server's result for it, keeping an
 * uploadId and the indexes of finished parts between calls so that a failed upload can resume.
 * uploadFile must run off the main thread. It opens or resumes a session through OblatiaManager,
 * reads each missing chunk from disk and submits it as a task that uploads and retries it. It then
 * polls a shared map until every part index has a result, and asks the server to merge only when
 * all parts succeeded; otherwise it saves or clears the resume state. Per-part progress is posted
 * to the listener on the main thread, starting at 0.1 once the session is known.
 */
package com.oblatia.framework.imageuploader.oblatia;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.util.FileUtils;
import com.oblatia.framework.util.Md5Utils;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 分片上传助手
 * <p/>
 */
public class OblatiaChunkUploader {

    private String logTag = "OblatiaImageUploader";

    /**
     * Created lazily by getMainHandler and bound to the main looper, so listener callbacks run on
     * the UI thread.
     */
    private Handler mainHandler;
    /**
     * Holds the server requests, task submission and the stored resume state keyed by file name;
     * the constructor creates it once, so every call on this uploader shares it.
     */
    private OblatiaManager uploadManager;

    // 最大重试次数
    private static final int MAX_RETRIES = 3;
    /**
     * Counts retry attempts, not first attempts, across all parts of the latest uploadFile call;
     * worker tasks increment it, and three parts that fail every time add three each, giving 9.
     */
    private int retryCount = 0;


    public OblatiaChunkUploader(CommonHttpProtocol commonHttpProtocol) {
        uploadManager = new OblatiaManager(commonHttpProtocol);
    }

    /**
     * Reset to empty at the start of each upload and set on each path that gives up.
     */
    private String errorMessage = "";


    /**
     * Synchronized so two threads posting progress at the same moment cannot create two handlers.
     */
    private synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Posts the value instead of calling the listener directly because parts finish on task
     * threads; exceptions from posting or from the listener are printed and swallowed, so a
     * listener that throws cannot fail the upload.
     */
    private void notifyProgress(final OblatiaUploaderProgressListener progressListener, final float progress) {
        if (progressListener == null) {
            return;
        }
        try {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取本地错误消息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 获取本次上传的重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }


    /**
     * Parts known to be done, counting both parts skipped as already uploaded and parts whose task
     * succeeded; it drives the progress fraction and is zeroed before and after each upload.
     */
    private volatile int successCount = 0;


    /**
     * Set by a worker task when any attempt returns -2. At that point the task has already
     * wiped the resume state, so the failure path must not save the uploadId again.
     */
    private volatile boolean clearUploadId = false;

    /**
     * 分片上传文件，成功时返回服务端结果，失败返回null
     */
    public String uploadFile(final UploadOptions options) {
        // Per-call state is reset first because the same uploader object can run several uploads
        // in turn.
        retryCount = 0;
        successCount = 0;
        clearUploadId = false;
        String fileUrl = null;
        RandomAccessFile raf = null;
        try {
            errorMessage = "";
            // Refuses the main thread because the method blocks: it hashes the whole file, reads
            // chunks from disk and sleeps while polling.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                this.errorMessage = "非法主线程调用,禁止上传";
                LogUtils.m(logTag, "非法主线程调用,禁止上传");
                return null;
            }

            final String host = options.getHost();
            final String name = options.getName();

            // The value from getRetryCount is what gets sent as the upload type and later selects
            // the MIME type.
            final int uploadType = options.getRetryCount();
            //文件本身
            File bfile;
            bfile = new File(host);

            if (!bfile.exists()) {
                this.errorMessage = "文件不存在,无法上传：" + host;
                LogUtils.m(logTag, "文件不存在,无法上传：" + host);
                return null;
            }
            LogUtils.m(logTag, "开始上传文件：" + host);

            final UploadSessionInfo uploadSessionInfo = new UploadSessionInfo();
            uploadSessionInfo.setName(name);
            uploadSessionInfo.setUploadType(uploadType);
            final long chunkSize = ImageUploadUtils.getChunkSize();
            // With chunk size C, the part count is length / C + 1 in integer division; for a
            // 10-byte file and C = 4, that gives 3 parts of 4, 4 and 2 bytes. When C is not
            // positive, the part count is left as UploadSessionInfo already holds it.
            if (chunkSize > 0) {
                uploadSessionInfo.setPartSize(chunkSize);
                uploadSessionInfo.setPartCount((int) ((bfile.length() / chunkSize) + 1));
            }
            uploadSessionInfo.setRequestTime(bfile.length());
            final String md5 = Md5Utils.getFileMd5(bfile);
            uploadSessionInfo.setResponseBody(md5);
            // A type mapped from the upload type wins; the file path is consulted only when that
            // mapping gives null.
            String mimeType = ImageUploadUtils.getMimeType(uploadType);
            if (mimeType == null) {
                mimeType = FileUtils.getMimeType(host);
            }
            uploadSessionInfo.setStorageKey(mimeType);
            uploadSessionInfo.setFileSize(bfile.length());
            uploadSessionInfo.setFileMd5(md5);
            uploadSessionInfo.setFileType(mimeType);

            OblatiaUploaderProgressListener progressListener = options.getProgressListener();

            final String uploadId;
            final int partCount;
            // A stored uploadId for this name means an earlier call stopped part way, so the
            // session is resumed rather than started, and parts recorded then are skipped in the
            // loop below.
            String persistedValue = uploadManager.getPersistedValue(name);
            if (!StringUtils.isNull(persistedValue)) {
                uploadId = persistedValue;
                LogUtils.m(logTag, "获取上次uploadId为：" + persistedValue + " 继续上传");
                notifyProgress(progressListener, 0.1f);
            } else {

                //从服务端获取分片信息
                UploadResult uploadResult = uploadManager.startMultipartUpload(options, uploadSessionInfo);

                // Captured right after startMultipartUpload so it reflects that request.
                final String failureMessage = uploadManager.getErrorMessage();
                // With no session, the error text is built from the HTTP response when there is
                // one, otherwise from the stored exception text, followed by the manager's message
                // captured above.
                if (uploadResult == null) {
                    LogUtils.m(logTag, "获取分片信息失败，无法上传：" + host);
                    StringBuilder sb = new StringBuilder();
                    try {
                        HttpResponse responseResult = uploadManager.getUploadResponse();
                        if (responseResult != null) {
                            sb.append("statuscode:").append(responseResult.getStatusCode()).append("\n");
                            sb.append("code:").append(responseResult.getStatusCode()).append("\n");
                            sb.append("message:").append(responseResult.getMessage()).append("\n");
                            sb.append("content:").append(responseResult.getContent());
                        } else {
                            if (!StringUtils.isNull(uploadManager.getExceptionMessage())) {
                                sb.append("exception:").append(uploadManager.getExceptionMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.errorMessage = "获取分片信息失败，无法上传：" + sb.toString() + "，M：" + failureMessage;
                    return null;
                }

                // A non-empty URL means the server already has this file, so it is returned at
                // once and no parts are sent; this check happens only for a new session.
                if (!StringUtils.isNull(uploadResult.getUrl())) {
                    LogUtils.m(logTag, "该文件已经上传过，不必重新上传：" + uploadResult.getUrl());
                    return uploadResult.getUrl();
                }

                LogUtils.m(logTag, "从网络获取分片信息成功，开始分片上传，uploadid为：" + uploadResult.getUploadId() + "==》md5:" + md5);
                uploadId = uploadResult.getUploadId();
                notifyProgress(progressListener, 0.1f);
            }
            // In both branches the part count comes from the local file size computed above, not
            // from the server.
            partCount = uploadSessionInfo.getPartCount();
            // Synchronized because tasks write to these collections while this thread polls them;
            // the map gets one entry per part index, true or false, and its size is what ends the
            // wait.
            final Map<Integer, Boolean> mapUploadRecoreds = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
            final List<String> listSuccessUploadParts = Collections.synchronizedList(new ArrayList<String>());

            // The first 0.1 of progress is the session step and the remaining 0.9 is shared
            // evenly; with 3 parts each adds 0.3, so two finished parts report 2 * 0.3 + 0.1 =
            // 0.7.
            final float percentEveryPart = 0.9f / partCount;

            for (int i = 0; i < partCount; i++) {
                final int index = i;
                // Parts recorded as uploaded by an earlier failed call are counted as done without
                // being read or sent.
                boolean isPartUploaded = uploadManager.isPartUploaded(name, index);
                if (!isPartUploaded) {
                    final UploadPart uploadPart = new UploadPart();
                    uploadPart.setUploadId(uploadId);
                    // Server part numbers start at 1, while local indexes and the map keys start
                    // at 0.
                    uploadPart.setPartIndex(index + 1);
                    // Only the last part takes the remainder; in the 10-byte, C = 4 example, index
                    // 2 reads 10 - 2 * 4 = 2 bytes from offset 8.
                    long chunkSizeLast = (i == partCount - 1) ? (bfile.length() - i * chunkSize) : chunkSize;
                    int size = (int) chunkSizeLast;
                    byte[] srcBytes = new byte[size];
                    // Each part opens the file anew; the previous handle is closed here and the
                    // last one in the finally block, so at most one stays open.
                    if (raf != null) {
                        // 关闭上一个分片打开的文件
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    raf = new RandomAccessFile(host, "r");
                    long start = index * chunkSize;
                    raf.seek(start);
                    // readFully throws if the file has fewer bytes than expected, which ends the
                    // whole upload through the outer catch.
                    raf.readFully(srcBytes, 0, size);
                    uploadPart.setData(srcBytes);
                    uploadPart.setLength(size);
                    final String md5Part = Md5Utils.getMd5(srcBytes);
                    uploadPart.setMd5(md5Part);
                    uploadPart.setContentType(mimeType);
                    LogUtils.s(logTag, index + "分片 start:" + start + "--" + (start + chunkSizeLast) + "==>mimeType:" + mimeType + "==>内容长度：" + size + "->md5:" + md5Part);
                    // This loop does not wait for the task; its outcome comes back only through
                    // the shared map, the list and the volatile fields.
                    uploadManager.submitTask(new Runnable() {

                        @Override
                        public void run() {
                            //首次直接上传
                            int errorNum = uploadManager.uploadPart(options, uploadPart);
                            // This result is not retried: the part is marked failed at once, which
                            // makes the whole upload fail after the wait.
                            if (errorNum == -2) {
                                LogUtils.m(logTag, "直接清空分片：" + name);
                                clearUploadId = true;
                                mapUploadRecoreds.put(index, false);
                                uploadManager.savePersistedValue(name, "");
                                uploadManager.removeUploadRecords(name);
                                return;
                            } else if (errorNum == 0) {
                                // The index is stored as a string and added once, since this list
                                // is what gets saved for resuming.
                                if (!listSuccessUploadParts.contains("" + index)) {
                                    listSuccessUploadParts.add("" + index);
                                }
                                mapUploadRecoreds.put(index, true);
                                LogUtils.s(logTag, index + "分片 最终上传成功！！mapUploadRecoreds.count:" + mapUploadRecoreds.size());
                                successCount++;
                                notifyProgress(progressListener, successCount * percentEveryPart + 0.1f);
                                return;
                            }

                            // Any other result earns up to MAX_RETRIES more attempts, so a part is
                            // sent at most four times; each attempt's outcomes are handled as on
                            // the first try.
                            for (int retryTime = 0; retryTime < MAX_RETRIES; retryTime++) {
                                LogUtils.m(logTag, index + "分片 上传失败,开始第" + retryTime + "次重试");
                                retryCount++;
                                errorNum = uploadManager.uploadPart(options, uploadPart);
                                if (errorNum == -2) {
                                    clearUploadId = true;
                                    mapUploadRecoreds.put(index, false);
                                    uploadManager.savePersistedValue(name, "");
                                    uploadManager.removeUploadRecords(name);
                                    return;
                                } else if (errorNum == 0) {
                                    if (!listSuccessUploadParts.contains("" + index)) {
                                        listSuccessUploadParts.add("" + index);
                                    }
                                    mapUploadRecoreds.put(index, true);
                                    successCount++;
                                    notifyProgress(progressListener, successCount * percentEveryPart + 0.1f);
                                    return;
                                } else if (retryTime == MAX_RETRIES - 1) {
                                    mapUploadRecoreds.put(index, false);
                                    LogUtils.m(logTag, index + "分片 最终上传失败,mapUploadRecoreds.count:" + mapUploadRecoreds.size());
                                    return;
                                }
                            }
                        }
                    });
                } else {
                    successCount++;
                    notifyProgress(progressListener, successCount * percentEveryPart + 0.1f);
                    LogUtils.m(logTag, index + "分片 之前已上传成功，直接上传下一个,mapUploadRecoreds.count:" + mapUploadRecoreds.size());
                    // The true entry still counts toward the map size that ends the wait below.
                    mapUploadRecoreds.put(index, true);
                }
            }
            //等待并发的分片上传结果
            LogUtils.s(logTag, "开始等待并发的分片上传结果");
            boolean allSuccess = false;
            // Polls every 100 ms until every part index has an entry; an interruption or other
            // exception inside is printed and the wait continues.
            while (true) {
                try {
                    Thread.sleep(100);
                    if (mapUploadRecoreds.size() == partCount) {
                        // The loop stops at the first false entry, so allSuccess stays true only
                        // when every part succeeded.
                        for (Map.Entry<Integer, Boolean> entry : mapUploadRecoreds.entrySet()) {
                            int partIndex = entry.getKey();
                            allSuccess = entry.getValue();
                            LogUtils.s(logTag, "分片：" + partIndex + "结果：" + allSuccess);
                            if (!allSuccess) {
                                break;
                            }
                        }

                        if (allSuccess) {
                            LogUtils.s(logTag, "分片全部成功！");
                            try {
                                if (progressListener != null) {
                                    // The final 1.0 is delivered directly on this thread, not
                                    // through the main handler.
                                    progressListener.onProgress(1.0f);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.m(logTag, "分片未全部成功，上传失败");
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //全部成功
            if (allSuccess) {
                //通知服务端完成上传
                FileMetadata m = new FileMetadata();
                // The merge request carries the full file length in the part-size field and the
                // MD5 in the upload-host field, as well as in the usual size and MD5 fields.
                m.setUploadId(uploadId);
                m.setUploadType(uploadType);
                m.setName(name);
                m.setPartSize(bfile.length());
                m.setUploadHost(md5);
                m.setMimeType(mimeType);
                m.setFileSize(bfile.length());
                m.setFileMd5(md5);
                m.setFileType(mimeType);
                // A null or empty result from requestMergeFile counts as failure.
                final String resultContent = uploadManager.requestMergeFile(options, m);
                // fileUrl takes the merge result even when it is null or empty, so that is what
                // the method returns when the merge fails.
                fileUrl = resultContent;
                if (!StringUtils.isNull(resultContent)) {
                    LogUtils.s(logTag, "上传文件成功：" + host);
                    // On success, the resume state for this name is cleared so the next upload
                    // under the same name starts fresh.
                    uploadManager.savePersistedValue(name, "");
                    uploadManager.removeUploadRecords(name);
                } else {//上传失败
                    //保存uploadId与已上传成功的分片，供下次续传
                    LogUtils.m(logTag, "上传文件失败：" + host);
                    // The uploadId and the parts sent in this call are saved, so a later call
                    // reuses the session and sends only parts that are not marked.
                    uploadManager.savePersistedValue(name, uploadId);
                    Iterator<String> it = listSuccessUploadParts.iterator();
                    while (it.hasNext()) {
                        String part = it.next();
                        uploadManager.markPartUploaded(name, StringUtils.getInt(part));

                    }
                    listSuccessUploadParts.clear();

                    StringBuilder sb = new StringBuilder();
                    try {
                        // Any exception while reading the merge response, such as a missing
                        // response, is printed, and the message keeps whatever was appended before
                        // it.
                        HttpResponse responseResult = uploadManager.getMergeResponse();
                        sb.append("statuscode:").append(responseResult.getStatusCode()).append("\n");
                        sb.append("code:").append(responseResult.getStatusCode()).append("\n");
                        sb.append("message:").append(responseResult.getMessage()).append("\n");
                        sb.append("content:").append(responseResult.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.errorMessage = "ecs文件上传失败：" + sb.toString();
                    LogUtils.m(logTag, errorMessage);
                }
                LogUtils.s(logTag, "最终上传结果：" + resultContent);
            } else {

                // Without a wiping result, the uploadId and the parts that succeeded in this call
                // are saved for resuming; otherwise the tasks have already emptied that state and
                // it stays empty.
                if (!clearUploadId) {
                    //保存uploadId与已上传成功的分片，供下次续传
                    uploadManager.savePersistedValue(name, uploadId);
                    Iterator<String> it = listSuccessUploadParts.iterator();
                    while (it.hasNext()) {
                        String part = it.next();
                        uploadManager.markPartUploaded(name, StringUtils.getInt(part));
                    }
                    listSuccessUploadParts.clear();
                    this.errorMessage = "分片上传失败,存储uploadid,等待下一次上传";
                    LogUtils.m(logTag, "分片上传失败,存储uploadid,等待下一次上传");
                } else {
                    this.errorMessage = "分片上传失败,由于是服务端返回code不为0，清空uploadId,下一次直接上传";
                    LogUtils.m(logTag, "分片上传失败,由于是服务端返回code不为0，清空uploadId,下一次直接上传");
                }

                return null;
            }
        } catch (Exception e) {
            // Any exception, including a short chunk read, ends here with null, and this path
            // itself saves no resume state.
            this.errorMessage = "uploadFileToOblaTiaDomain异常：" + e.getMessage();
            LogUtils.m(logTag, errorMessage);
            return null;
        } finally {
            // Runs after every return, resetting the success count and closing the last chunk
            // file.
            successCount = 0;
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on the success path and on merge failure; every other failure has already
        // returned null.
        return fileUrl;
    }

}
