/*
 * Coordinates uploads of local files through one lazily built OSSImageUploader. Every upload entry
 * point turns its arguments into an UnUploadPicModel and options, then calls doUpload once per
 * file. doUpload either fails early, hands the file to RetryUploadTask for a persisted retry, or
 * passes it to the uploader with an UploadCallback. When an aggregate listener is given, batch
 * methods first register the path list under options.hashCode() with the progress and result
 * managers; each file's callback updates that shared key, fires the aggregate listeners once all
 * files have finished, then clears it. initialize must run first, because it sets the context, the
 * config and the pending-upload database.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.imageuploader.model.UploadListResult;
import com.oblatia.framework.imageuploader.model.UploadResult;
import com.oblatia.framework.imageuploader.model.UploadTask;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ImageUploadManager {

    /**
     * The retry tasks write the same tag string literally, so a change here must be repeated
     * there.
     */
    private static final String LOG_TAG = "ImageUploader-Oss";

    private ImageUploaderConfig config;
    /**
     * Package-private so RetryUploadTask can pass it to the network checks; it stays null until
     * initialize runs.
     */
    Context context;
    /**
     * Package-private because RetryUploadTask saves and queries pending rows through it and
     * UploadCallback deletes them; it stays null until initialize runs.
     */
    ImageUploaderDBManager uploadDb;
    /**
     * Built on first use by getDefaultUploader and cleared again by init.
     */
    private AbstractImageUploader uploader;
    private boolean uploading = false;

    /**
     * Requires a config whose HTTP config is non-null, otherwise it throws RuntimeException;
     * context and config are assigned before that check.
     */
    private void init(Context context, ImageUploaderConfig imageUploaderConfig) {
        this.context = context;
        this.config = imageUploaderConfig;
        if (imageUploaderConfig == null || imageUploaderConfig.getHttpConfig() == null) {
            throw new RuntimeException("imageUploaderConfig params error");
        }
        // Pending-upload store used by the retry path, the success callback, resetFailedUploads
        // and recoverPendingUploads.
        uploadDb = new ImageUploaderDBManager(context);
        // Clearing the cached uploader makes the next getDefaultUploader call build a new one from
        // the context and config just stored.
        uploader = null;
    }

    /**
     * index is the file's position in its batch and is passed on to UploadCallback for per-file
     * progress. The returned UploadTask is a fresh empty one when validation fails or when the
     * retry path is taken, because on the retry path the real upload starts later from
     * RetryNotifyTask.
     */
    private UploadTask doUpload(final int index, final UnUploadPicModel upFile, final ImageUploaderOptions options,
                                final ImageUploadListener listener, final ImageUploaderTotalListener totalListener, final ImageUploaderResultListener resultListener,
                                final ImageUploaderListResultListener listResultListener) {
        UploadTask uploadTask = new UploadTask();
        // A missing model, an uninitialised context or no uploader fails at once, and the
        // analytics event is sent because reportGaFail is true.
        if (upFile == null || context == null || getUploader(options) == null) {
            notifyFail(options.hashCode(), listener, totalListener, resultListener, listResultListener, upFile != null ? upFile.getStrFileName() : "", upFile != null ? upFile.getStrFilePathName() : "", "0", "参数为空", OSSImageUploader.getMediaType(options), true);
            return uploadTask;
        }
        // A file name set in options overwrites the name on the caller's model object itself.
        if (options != null && !StringUtils.isNull(options.getFileName())) {
            upFile.setStrFileName(options.getFileName());
        }
        // The existence check only runs when a path is set, so a model with an empty path goes on
        // to the uploader.
        if (!StringUtils.isNull(upFile.getStrFilePathName()) && !new File(upFile.getStrFilePathName()).exists()) {
            // With a batch listener, the failure goes through UploadCallback so it is recorded
            // under the batch key and counts toward completion. notifyFail would instead clear the
            // whole batch's records and leave the other files untracked.
            if (null != totalListener || null != listResultListener) {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setErrorMessage("文件不存在");
                result.setMessage("文件不存在");
                result.setErrorCode("0");
                result.setFilePath(upFile.getStrFilePathName());
                new UploadCallback(index, upFile, options, listener, totalListener, resultListener, listResultListener).onFail(result);
                return uploadTask;
            }
            // Single-file case: notifyFail sends the analytics event, tells every non-null
            // listener and clears any records under the options hash.
            notifyFail(options.hashCode(), listener, totalListener, resultListener, listResultListener, upFile != null ? upFile.getStrFileName() : "", upFile != null ? upFile.getStrFilePathName() : "", "0", "文件不存在", OSSImageUploader.getMediaType(options), true);
            return uploadTask;
        }
        // Retry takes precedence over async. The work is posted to the OSS handler thread, where
        // RetryUploadTask saves the model before the upload starts, so the caller gets back the
        // empty task.
        if (options != null && options.isRetryAtNextAppStartIfFail()) {
            ImageUploadHandlers.getInstance().getOssThreadHandler().post(new RetryUploadTask(this, options, upFile, index, listener, totalListener, resultListener, listResultListener));
        } else if (null != options && options.isAsync()) {
            // Both branches hand the uploader a new UploadCallback that wraps this file's
            // listeners and index, and both return the uploader's own task.
            uploadTask = getUploader(options).uploadPicAsync(upFile, options, new UploadCallback(index, upFile, options, listener, totalListener, resultListener, listResultListener));
        } else {
            uploadTask = getUploader(options).submitPic(upFile, options, new UploadCallback(index, upFile, options, listener, totalListener, resultListener, listResultListener));
        }
        return uploadTask;
    }

    /**
     * 上传单个图片
     */
    private UploadTask uploadModel(final UnUploadPicModel upFile, final ImageUploaderOptions options, final ImageUploadListener listener, final ImageUploaderTotalListener totalListener, final ImageUploaderResultListener resultListener) {
        // Single files always use index 0 and no list listener.
        return doUpload(0, upFile, options, listener, totalListener, resultListener, null);
    }

    /**
     * 获取文件名
     */
    private String getFileName(String strFilePathName) {
        try {
            if (TextUtils.isEmpty(strFilePathName)) {
                return "";
            }
            // Takes the text after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg".
            // String.split drops trailing empty parts, so "dir/a/" gives "a". "/" splits to an
            // empty array, and the resulting index error is caught, so it returns an empty string.
            String[] array = strFilePathName.split("/");
            if (array != null) {
                String fileName = array[array.length - 1];
                LogUtils.log("获取文件名为：" + fileName);
                return fileName;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every branch returns the same cached uploader, so the uploader type in options does not
     * change which uploader is used. This is package-private because the retry tasks call it.
     */
    final AbstractImageUploader getUploader(ImageUploaderOptions options) {
        if (null != options && options.getUploaderType() == ImageupLoaderType.QINIU.value()) {
            return getDefaultUploader();
        } else if (null != options && options.getUploaderType() == ImageupLoaderType.OSS.value()) {
            return getDefaultUploader();
        } else {
            return getDefaultUploader();
        }
    }

    private AbstractImageUploader getDefaultUploader() {
        // Built with whatever context and config init stored, both null if initialize has not run.
        if (uploader == null) {
            uploader = new OSSImageUploader(context, config);
        }
        return uploader;
    }

    /**
     * 上传类实例
     */
    public static ImageUploadManager instance;


    /**
     * 获取实例方法
     *
     * @return
     */
    public static synchronized ImageUploadManager getInstance() {
        // The method is synchronized, so concurrent first calls share one instance; that instance
        // cannot upload until initialize is called.
        if (instance == null) {
            instance = new ImageUploadManager();
        }
        return instance;
    }

    /**
     * Exceptions from the framework hook are swallowed, so reporting never interrupts the listener
     * calls that follow it.
     */
    private void reportOssFail(ImageUploaderOptions options, UnUploadPicModel upFile, String error, String errorCode) {
        try {
            FrameworkDocker.getInstance().onOssFail(options, upFile, error, errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a TaskManager worker, so the file-size lookup and event send do not block the
     * caller, which may be a main-thread callback. Null strings become empty, and fileSize is
     * added only when the file exists.
     */
    private void reportGaUploadFail(final String fileName, final String filePath, final String errorCode, final String message, final String ecsDomain, final int uploadType,
                                    final int ossChannel, final int tokenRetry, final int ossRetry, final int ecsRetry) {
        TaskManager.getInstance().submitRunnable("handleGaUploadFail", new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("name", null != fileName ? fileName : "");
                    map.put("uploadType", uploadType);
                    map.put("code", null != errorCode ? errorCode : "");
                    map.put("message", null != message ? message : "");
                    map.put("domain", null != ecsDomain ? ecsDomain : "");
                    map.put("filePath", null != filePath ? filePath : "");
                    if (!StringUtils.isNull(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            map.put("fileSize", file.length());
                        }
                    }
                    map.put("ossChannel", ossChannel);
                    map.put("tokenRetry", tokenRetry);
                    map.put("ossRetry", ossRetry);
                    map.put("ecsRetry", ecsRetry);
                    // Sent as the failure analytics event with the map built above.
                    ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/oss_upload_fail", map);
                    LogUtils.print(LOG_TAG, "handleGaUploadFail ");
                    JSONObject obj = new JSONObject(map);
                    // The whole map is also forwarded as JSON in the error-code argument, with
                    // null options and model.
                    reportOssFail(null, null, "上传失败", obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the failure report, this runs on the caller's thread. result must be non-null, which
     * onSuccess checks before calling. The retry counts and channel come from the result.
     */
    private void reportGaUploadSuccess(UploadResult result, final String fileName, final int uploadType) {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", null != fileName ? fileName : "");
            map.put("uploadType", uploadType);
            String filePath = "";
            if (null != result.getFilePath()) {
                filePath = result.getFilePath();
            }
            if (!StringUtils.isNull(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    map.put("fileSize", file.length());
                }
            }
            map.put("tokenRetry", result.getTokenRetry());
            map.put("ossRetry", result.getOssRetry());
            map.put("ecsRetry", result.getEcsRetry());
            map.put("ossChannel", result.getOssChannel());
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/oss_upload_success", map);
            LogUtils.print(LOG_TAG, "handleGaUploadSuccess ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fails one file at once for all four listener kinds, each with a single path or single
     * result. It then clears the records kept under hashCode, which is the options hash.
     * reportGaFail false skips the analytics event, as RetryNotifyTask does. A listener that
     * throws is caught by the outer try, so the later listeners and clearRecords are skipped.
     */
    final void notifyFail(int hashCode, ImageUploadListener listener, ImageUploaderTotalListener totalListener, ImageUploaderResultListener resultListener, ImageUploaderListResultListener listResultListener, String strFileName, String strFilePath, String code, String errMsg, int uploadType, boolean reportGaFail) {
        try {
            if (reportGaFail) {
                // The channel and retry counts are zero because no upload attempt was made.
                reportGaUploadFail(strFileName, strFilePath, code, errMsg, "", uploadType, 0, 0, 0, 0);
            }
            if (null != listener) {
                listener.onFail(strFilePath, code, errMsg);
            }
            if (null != resultListener) {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setErrorMessage(errMsg);
                result.setMessage(errMsg);
                result.setErrorCode(code);
                result.setFilePath(strFilePath);
                resultListener.onFail(result);
            }
            if (null != totalListener) {
                List<String> filePathList = new ArrayList<>();
                filePathList.add(strFilePath);
                totalListener.onFail(filePathList, code, errMsg);
            }
            if (null != listResultListener) {
                // This list result carries only a code and a message, with no success or fail
                // lists.
                UploadListResult listResult = new UploadListResult();
                listResult.setSuccess(false);
                listResult.setErrorCode(code);
                listResult.setErrorMessage(errMsg);
                listResultListener.onResult(listResult);
            }
            clearRecords(hashCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is the options hash used as the batch key in both managers; each removal is
     * attempted even if the earlier one throws.
     */
    final void clearRecords(int options) {
        try {
            UploadProgressManager.getInstance().removeTask(options);
            UploadResultManager.getInstance().removeTask(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance per file. It is an inner class so it can reach the manager's reporters,
     * uploadDb and clearRecords; RetryNotifyTask builds it through manager.new. All files of a
     * batch share state in the managers under options.hashCode(), so options with equal hash codes
     * share one record.
     */
    class UploadCallback implements ImageUploaderResultListener {


        private ImageUploadListener listener;
        private ImageUploaderResultListener resultListener;
        private ImageUploaderOptions options;
        private UnUploadPicModel model;
        private ImageUploaderListResultListener listListener;
        private ImageUploaderTotalListener totalListener;
        /**
         * Position of this file in its batch, used as the per-file progress slot.
         */
        private int index;

        private void updateProgress(int index, String filePath, int percent) {
            synchronized (this) {
                // options must be non-null here and everywhere in this class, because its hash is
                // the batch key.
                int hashCode = options.hashCode();
                UploadProgressManager.getInstance().updateProgress(hashCode, filePath, index, percent);
                int currentProgress = UploadProgressManager.getInstance().getProgress(hashCode);
                int maxProgress = UploadProgressManager.getInstance().getMaxProgress(hashCode);
                // Reaching the maximum removes the batch's progress record, but this final update
                // is still reported below.
                if (currentProgress == maxProgress) {
                    UploadProgressManager.getInstance().removeTask(hashCode);
                }
                // Clamping keeps the total at or below 100 when the managers report more than the
                // maximum.
                if (currentProgress > maxProgress && maxProgress != 0) {
                    currentProgress = maxProgress;
                }
                // Example: a current value of 150 against a maximum of 300 gives 50. With both at
                // 0, the float division gives NaN, which casts to 0.
                int totalPercent = (int) (currentProgress / (maxProgress * 1.0F) * 100);
                if (null != totalListener) {
                    totalListener.onProgress(totalPercent);
                }
                if (null != listListener) {
                    // The list listener gets this file's percent together with the batch-wide
                    // percent.
                    listListener.onProcess(filePath, percent, totalPercent);
                }
                LogUtils.i(LOG_TAG, "===>currentProgress:" + currentProgress + "===>totalProgress:" + maxProgress + "==》hashCode：" + hashCode + "==>process:" + percent);
            }
        }

        /**
         * Records this file's result under the batch key and then picks one of three outcomes. If
         * every file succeeded, it reports overall success. If the batch has finished with some
         * failures, whether this file succeeded or failed, it reports failure with the failed
         * paths and both lists. Otherwise it waits for more files. Each listener call has its own
         * try, so one that throws does not stop the other listener or clearRecords.
         */
        private void updateStatus(UploadResult result) {
            try {
                synchronized (this) {
                    int hashCode = options.hashCode();
                    UploadResultManager.getInstance().updateResult(hashCode, result);
                    if (result.isSuccess()) {
                        // Checked before isAllFinished, so a batch that completes with only
                        // successes takes this branch.
                        if (UploadResultManager.getInstance().isAllSuccess(options.hashCode())) {
                            LogUtils.i(LOG_TAG, "===>updateStatus 全部成功");
                            try {
                                if (null != totalListener) {
                                    totalListener.onSuccess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (null != listListener) {
                                    // The list listener receives only the successful results; the
                                    // batch is complete, so these are all of them.
                                    List<UploadResult> successList = UploadResultManager.getInstance().getResults(options.hashCode(), true);
                                    UploadListResult listResult = new UploadListResult();
                                    listResult.setSuccess(true);
                                    listResult.setSuccessList(successList);
                                    listListener.onResult(listResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clearing after delivery stops a later callback under the same key
                            // from seeing this batch.
                            clearRecords(hashCode);
                        } else if (UploadResultManager.getInstance().isAllFinished(options.hashCode())) {
                            LogUtils.i(LOG_TAG, "===>updateStatus 全部完成");
                            try {
                                if (null != totalListener) {
                                    // The message comes from the result that completed the batch.
                                    // Concatenating it with an empty string turns a null message
                                    // into the text null.
                                    totalListener.onFail(UploadResultManager.getInstance().getFailPaths(options.hashCode()), "0", result == null ? "" : result.getErrorMessage() + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (null != listListener) {
                                    List<UploadResult> successList = UploadResultManager.getInstance().getResults(options.hashCode(), true);
                                    List<UploadResult> failList = UploadResultManager.getInstance().getResults(options.hashCode(), false);
                                    UploadListResult listResult = new UploadListResult();
                                    listResult.setSuccess(false);
                                    listResult.setSuccessList(successList);
                                    listResult.setFailList(failList);
                                    listListener.onResult(listResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            clearRecords(hashCode);
                        }
                    } else if (UploadResultManager.getInstance().isAllFinished(options.hashCode())) {
                        LogUtils.i(LOG_TAG, "===>updateStatus 没有全部成功");
                        try {
                            if (null != totalListener) {
                                totalListener.onFail(UploadResultManager.getInstance().getFailPaths(options.hashCode()), "0", result == null ? "" : result.getErrorMessage() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (null != listListener) {
                                List<UploadResult> successList = UploadResultManager.getInstance().getResults(options.hashCode(), true);
                                List<UploadResult> failList = UploadResultManager.getInstance().getResults(options.hashCode(), false);
                                UploadListResult listResult = new UploadListResult();
                                listResult.setSuccess(false);
                                listResult.setSuccessList(successList);
                                listResult.setFailList(failList);
                                listListener.onResult(listResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clearRecords(hashCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any listener may be null, and each is checked before use.
         */
        public UploadCallback(int index, UnUploadPicModel model, ImageUploaderOptions options, ImageUploadListener
                listener, ImageUploaderTotalListener totalListener, ImageUploaderResultListener resultListener,
                              ImageUploaderListResultListener listListener) {
            this.model = model;
            this.listener = listener;
            this.totalListener = totalListener;
            this.options = options;
            this.resultListener = resultListener;
            this.listListener = listListener;
            this.index = index;
        }

        @Override
        public void onSuccess(final UploadResult result) {
            if (null != result) {
                // Sent before any listener runs, using the model's name and the media type derived
                // from options.
                reportGaUploadSuccess(result, model != null ? model.getStrFileName() : "", OSSImageUploader.getMediaType(options));
            }
            // On the main thread the database delete moves to a TaskManager worker, so the
            // listeners below fire without waiting for it. On other threads the delete finishes
            // before any listener runs.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                TaskManager.getInstance().submitRunnable("opt", new Runnable() {
                    @Override
                    public void run() {
                        if (options.isRetryAtNextAppStartIfFail()) {
                            if (null != model && null != uploadDb) {
                                // Removes the row RetryUploadTask saved, but only for uploads that
                                // asked for retry at next start.
                                uploadDb.deleteModel(model);
                                // The query only supplies the count of remaining rows for the log.
                                List<UnUploadPicModel> list = uploadDb.queryAll();
                                LogUtils.print(LOG_TAG, "上传成功后，删除数据库数据，未上传成功的数据有：" + (list == null ? 0 : list.size()));
                            }
                        }
                    }
                });
            } else {
                if (options.isRetryAtNextAppStartIfFail()) {
                    if (null != model && null != uploadDb) {
                        uploadDb.deleteModel(model);
                        List<UnUploadPicModel> list = uploadDb.queryAll();
                        LogUtils.print(LOG_TAG, "上传成功后，删除数据库数据，未上传成功的数据有：" + (list == null ? 0 : list.size()));
                    }
                }
            }
            if (listener != null) {
                // isReturnUrl chooses between the remote URL and the local path; result must be
                // non-null when a listener is set.
                if (options.isReturnUrl()) {
                    listener.onSuccess(result.getUrl());
                } else {
                    listener.onSuccess(result.getFilePath());
                }
            }
            if (resultListener != null) {
                resultListener.onSuccess(result);
            }
            // Runs last, so the per-file listeners hear about this file before any aggregate
            // callback.
            updateStatus(result);
        }

        /**
         * Does not touch the database, so a retry-at-next-start file keeps its saved row for
         * recoverPendingUploads. result must be non-null whenever a listener is set.
         */
        @Override
        public void onFail(UploadResult result) {
            if (null != result) {
                reportGaUploadFail(model != null ? model.getStrFileName() : "", result.getFilePath(), result.getErrorCode(), result.getErrorMessage(), result.getDomain(), OSSImageUploader.getMediaType(options), result.getOssChannel(), result.getTokenRetry(), result.getOssRetry(), result.getEcsRetry());
            }
            if (null != listener) {
                listener.onFail(result.getFilePath(), result.getErrorCode(), result.getErrorMessage());
            }
            if (null != resultListener) {
                resultListener.onFail(result);
            }
            updateStatus(result);
        }

        @Override
        public void onProcess(String filePath, int percent) {
            if (null != listener) {
                listener.onProcess(filePath, percent);
            }
            // Batch progress is computed only when an aggregate listener exists to receive it.
            if (null != totalListener || null != listListener) {
                updateProgress(index, filePath, percent);
            }
            if (null != resultListener) {
                resultListener.onProcess(filePath, percent);
            }
        }

    }


    /**
     * 上传文件
     */
    @Deprecated
    public void uploadPic(UnUploadPicModel upFile, ImageUploaderOptions options, ImageUploadListener listener) {
        // Null options become builder defaults, so later calls on options and its hash always have
        // an object.
        if (null == options) {
            options = ImageUploaderOptions.newBuilder().build();
        }
        uploadModel(upFile, options, listener, null, null);
    }

    @Deprecated
    public void uploadPicWithResult(UnUploadPicModel upFile, ImageUploaderOptions options, ImageUploadListener listener, ImageUploaderResultListener resultListener) {
        if (null == options) {
            options = ImageUploaderOptions.newBuilder().build();
        }
        uploadModel(upFile, options, listener, null, resultListener);
    }

    @Deprecated
    public void uploadPath(String modelStr, ImageUploaderOptions options, ImageUploaderResultListener resultListener) {
        // Builds the model from the raw path, taking the name from the last path segment.
        UnUploadPicModel upFile = new UnUploadPicModel();
        upFile.setStrFilePathName(modelStr);
        upFile.setStrFileName(getFileName(modelStr));
        if (null == options) {
            options = ImageUploaderOptions.newBuilder().build();
        }
        uploadModel(upFile, options, null, null, resultListener);
    }

    /**
     * 批量上传文件
     */
    @Deprecated
    public void uploadPics(List<UnUploadPicModel> upFiles, ImageUploaderOptions options, ImageUploadListener listener) {
        // There is no total listener, so no batch records are created and each file is reported
        // only to the single listener.
        uploadPicList(upFiles, options, listener, null);
    }

    @Deprecated
    public void uploadPicsWithTotal(List<UnUploadPicModel> upFiles, ImageUploaderOptions options, ImageUploadListener listener, ImageUploaderTotalListener totalListener) {
        uploadPicList(upFiles, options, listener, totalListener);
    }

    @Deprecated
    public void uploadPicsResult(final List<UnUploadPicModel> upFiles, final ImageUploaderOptions options, final ImageUploaderResultListener resultListener, final ImageUploaderTotalListener totalListener) {
        uploadPicListResult(upFiles, options, resultListener, totalListener);
    }

    @Deprecated
    public List<UploadTask> uploadPicListReturn(final List<UnUploadPicModel> upFiles, final ImageUploaderOptions options, ImageUploadListener listener) {
        return uploadPicList(upFiles, options, listener, null);
    }

    @Deprecated
    public List<UploadTask> uploadPicList(final List<UnUploadPicModel> upFiles, final ImageUploaderOptions options, ImageUploadListener listener, ImageUploaderTotalListener totalListener) {
        List<UploadTask> requests = new ArrayList<UploadTask>();
        // For an empty or null list, only the single listener is told, with an empty path and code
        // "0"; the total listener hears nothing.
        if (upFiles == null || upFiles.size() == 0) {
            if (null != listener) {
                listener.onFail("", "0", "");
            }
            return requests;
        }
        ImageUploaderOptions myOptions = options != null ? options : ImageUploaderOptions.newBuilder().build();
        // Registration comes before the upload loop so the managers know the full path list before
        // the first callback arrives.
        if (totalListener != null) {
            List<String> filePathList = new ArrayList<>();
            for (UnUploadPicModel upFile : upFiles) {
                filePathList.add(upFile.getStrFilePathName());
            }
            UploadProgressManager.getInstance().startTask(myOptions.hashCode(), filePathList);
            UploadResultManager.getInstance().startTask(myOptions.hashCode(), filePathList);
        }
        // The returned list holds one task per file, in input order.
        for (int i = 0; i < upFiles.size(); i++) {
            UploadTask request = doUpload(i, upFiles.get(i), myOptions, listener, totalListener, null, null);
            if (request != null) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * Reports each file through resultListener. The list listener gets progress and one final
     * UploadListResult with success and fail lists. An empty or null list fails both listeners at
     * once and returns an empty task list.
     */
    public List<UploadTask> uploadPicListWithResult(final List<UnUploadPicModel> upFiles, final ImageUploaderOptions options, ImageUploaderResultListener resultListener, ImageUploaderListResultListener listResultListener) {
        List<UploadTask> requests = new ArrayList<UploadTask>();
        if (upFiles == null || upFiles.size() == 0) {
            if (null != resultListener) {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setErrorMessage("uploadFile list can not be null");
                result.setErrorCode("0");
                resultListener.onFail(result);
            }
            if (null != listResultListener) {
                UploadListResult listResult = new UploadListResult();
                listResult.setSuccess(false);
                listResult.setErrorCode("0");
                listResult.setErrorMessage("uploadFile list can not be null");
                listResultListener.onResult(listResult);
            }
            return requests;
        }
        ImageUploaderOptions myOptions = options != null ? options : ImageUploaderOptions.newBuilder().build();
        // Batch records exist only when a list listener is present; the per-file result listener
        // does not need them.
        if (listResultListener != null) {
            List<String> filePathList = new ArrayList<>();
            for (UnUploadPicModel upFile : upFiles) {
                filePathList.add(upFile.getStrFilePathName());
            }
            UploadProgressManager.getInstance().startTask(myOptions.hashCode(), filePathList);
            UploadResultManager.getInstance().startTask(myOptions.hashCode(), filePathList);
        }
        for (int i = 0; i < upFiles.size(); i++) {
            UploadTask request = doUpload(i, upFiles.get(i), myOptions, null, null, resultListener, listResultListener);
            if (request != null) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * An empty or null list is reported only to resultListener; the total listener is not told.
     */
    @Deprecated
    public List<UploadTask> uploadPicListResult(final List<UnUploadPicModel> upFiles, final ImageUploaderOptions options, final ImageUploaderResultListener resultListener, final ImageUploaderTotalListener totalListener) {
        List<UploadTask> requests = new ArrayList<UploadTask>();
        if (upFiles == null || upFiles.size() == 0) {
            if (null != resultListener) {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setErrorMessage("uploadFile list can not be null");
                result.setErrorCode("0");
                resultListener.onFail(result);
            }
            return requests;
        }
        ImageUploaderOptions myOptions = options != null ? options : ImageUploaderOptions.newBuilder().build();
        // The batch is keyed by the options hash, so a caller that reuses one options object for
        // two concurrent batches merges their records.
        if (totalListener != null) {
            List<String> filePathList = new ArrayList<>();
            for (UnUploadPicModel upFile : upFiles) {
                filePathList.add(upFile.getStrFilePathName());
            }
            UploadProgressManager.getInstance().startTask(myOptions.hashCode(), filePathList);
            UploadResultManager.getInstance().startTask(myOptions.hashCode(), filePathList);
        }
        for (int i = 0; i < upFiles.size(); i++) {
            UploadTask request = doUpload(i, upFiles.get(i), myOptions, null, totalListener, resultListener, null);
            if (request != null) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * 上传单个文件并且返回网络请求
     */
    @Deprecated
    public UploadTask uploadPicSync(UnUploadPicModel upFile, ImageUploaderOptions options, ImageUploadListener listener) {
        if (null == options) {
            options = ImageUploaderOptions.newBuilder().build();
        }
        // Same as uploadPic, except the uploader's task is returned to the caller.
        return uploadModel(upFile, options, listener, null, null);
    }

    @Deprecated
    public UploadTask uploadPicSyncWithResult(final UnUploadPicModel upFile, ImageUploaderOptions options, ImageUploadListener listener, ImageUploaderResultListener resultListener) {
        if (null == options) {
            options = ImageUploaderOptions.newBuilder().build();
        }
        return uploadModel(upFile, options, listener, null, resultListener);
    }

    /**
     * Non-deprecated single-file entry point taking a path. The name comes from the last path
     * segment, and null options become defaults.
     */
    public UploadTask uploadFileSync(final String filePathName, final ImageUploaderOptions options,
                                     final ImageUploaderResultListener resultListener) {
        UnUploadPicModel upFile = new UnUploadPicModel();
        upFile.setStrFilePathName(filePathName);
        upFile.setStrFileName(getFileName(filePathName));
        return uploadModel(upFile, null == options ? ImageUploaderOptions.newBuilder().build() : options, null, null, resultListener);
    }

    @Deprecated
    public void resetFailedUploads() {
        try {
            // On the main thread the database work moves to a TaskManager worker. Elsewhere it
            // runs inline, inside the surrounding try.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                TaskManager.getInstance().submitRunnable("opt", new Runnable() {
                    @Override
                    public void run() {
                        List<UnUploadPicModel> allUpFiles = uploadDb.queryAll();
                        if (allUpFiles != null) {
                            for (UnUploadPicModel m : allUpFiles) {
                                if (null != m) {
                                    // Status 0 is the value RetryUploadTask writes when it first
                                    // saves a row.
                                    m.status = 0;
                                }
                            }
                            // The table is rewritten as a whole, delete first and then insert,
                            // with every row's status reset.
                            uploadDb.deleteAll();
                            uploadDb.insertModels(allUpFiles);
                        }
                    }
                });
            } else {
                List<UnUploadPicModel> allUpFiles = uploadDb.queryAll();
                if (allUpFiles != null) {
                    for (UnUploadPicModel m : allUpFiles) {
                        if (null != m) {
                            m.status = 0;
                        }
                    }
                    uploadDb.deleteAll();
                    uploadDb.insertModels(allUpFiles);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On an IO task it drops rows whose file is gone, then resets status and token on the rest and
     * rewrites the table. On finish it uploads the survivors async with retry disabled, so they
     * skip RetryUploadTask and UploadCallback neither saves nor deletes their rows. Requires
     * initialize for the context and database.
     */
    public void recoverPendingUploads() {
        try {
            ThreadUtil.addIoTask(context, "", new ThreadUtil.ITasker() {

                public Object onExcute() {
                    // Returning null makes onFinish skip the re-upload.
                    if (null == uploadDb) {
                        return null;
                    }
                    List<UnUploadPicModel> models = uploadDb.queryAll();
                    if (models != null) {
                        Iterator<UnUploadPicModel> iteratorModels = models.iterator();
                        while (iteratorModels.hasNext()) {
                            UnUploadPicModel model = iteratorModels.next();
                            // Rows with an empty path are kept; only paths that name a missing
                            // file are removed.
                            if (!StringUtils.isNull(model.getStrFilePathName()) && !new File(model.getStrFilePathName()).exists()) {
                                iteratorModels.remove();
                            }
                        }
                        for (UnUploadPicModel model : models) {
                            model.status = 0;
                            model.setStrToken("");
                        }
                    }
                    // Replaces the whole table with the filtered list, which is how rows for
                    // missing files leave the database.
                    uploadDb.deleteAll();
                    uploadDb.insertModels(models);
                    return models;
                }

                public void onFinish(Object result) {
                    if (result != null) {
                        List<UnUploadPicModel> fileList = (List) result;
                        // An empty list reaches uploadPicList, which returns without uploading;
                        // with no listener, nothing is reported.
                        uploadPics(fileList, ImageUploaderOptions.newBuilder().setRetryAtNextAppStartIfFail(false).setAsync(true).build(), null);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called with a config whose HTTP config is non-null before any upload. Calling it
     * again opens a new database handle and drops the cached uploader.
     */
    public void initialize(Context context, ImageUploaderConfig config) {
        init(context, config);
    }

    public boolean isUploading() {
        return this.uploading;
    }

    /**
     * No-op; initialize is the method that sets the manager up.
     */
    @Deprecated
    public void initLegacy(Context context, ImageUploaderConfig config) {

    }

    /**
     * Always returns false, whatever the list holds.
     */
    @Deprecated
    public boolean checkPending(List<UnUploadPicModel> files) {
        return false;
    }

    @Deprecated
    public void initCompat(final Context context, final ImageUploaderConfig config) {

    }

    /**
     * No-op; neither the flag nor the listener is stored.
     */
    @Deprecated
    public void setUploadListener(boolean report, ImageUploadListener uploadListener) {

    }

    private void setUploading(boolean flag) {
        this.uploading = flag;
    }

}
