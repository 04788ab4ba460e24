/*
 * Runs on the OSS handler thread for uploads that asked for retry at next start. It first saves
 * the model with status 0, so the file stays stored if the attempt fails or the process ends. When
 * the conditions below hold, it finds the pending row with the same path, sets that row's status
 * to 1, and posts RetryNotifyTask to the main handler to start the upload. Its final fields carry
 * everything RetryNotifyTask needs to build an UploadCallback.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

class RetryUploadTask implements Runnable {
    final ImageUploaderOptions options;
    final UnUploadPicModel model;
    final ImageUploadListener listener;
    final ImageUploaderTotalListener totalListener;
    final ImageUploaderResultListener resultListener;
    final ImageUploaderListResultListener listListener;
    final ImageUploadManager manager;
    final int index;

    RetryUploadTask(ImageUploadManager manager, ImageUploaderOptions options, UnUploadPicModel upFile, int index, ImageUploadListener listener, ImageUploaderTotalListener totalListener, ImageUploaderResultListener resultListener, ImageUploaderListResultListener listResultListener) {
        this.manager = manager;
        this.options = options;
        this.model = upFile;
        this.index = index;
        this.listener = listener;
        this.totalListener = totalListener;
        this.resultListener = resultListener;
        this.listListener = listResultListener;
    }

    public void run() {
        // doUpload only posts this task when retry is set, so the first check normally passes; the
        // caller's model object itself gets status 0.
        if (options.isRetryAtNextAppStartIfFail() && null != manager.uploadDb) {
            LogUtils.print("ImageUploader-Oss", "RetryAtNextAppStartIfFail 为true 插入数据库");
            List<UnUploadPicModel> picModels = new ArrayList<>();
            picModels.add(model);
            model.status = 0;
            manager.uploadDb.saveModels(picModels);
        }
        // && binds tighter than ||. With skipNetworkCheck, only the database is required.
        // Otherwise the database must exist, the network must be available and connected and an
        // uploader must exist. On failure nothing is notified, and the saved row stays.
        if (options.isSkipNetworkCheck() && null != manager.uploadDb || (!options.isSkipNetworkCheck() && null != manager.uploadDb && NetworkUtils.isNetworkAvailable(manager.context) && NetworkUtils.isNetworkConnected(manager.context) && null != manager.getUploader(options))) {
            LogUtils.print("ImageUploader-Oss", "RetryAtNextAppStartIfFail 为true 符合网络条件，开始更新数据库状态");
            // Matching is by exact path. If several pending rows share a path, only the first is
            // changed. If none matches, picModel stays null and RetryNotifyTask reports failure.
            List<UnUploadPicModel> upFiles = manager.uploadDb.queryPending();
            if (upFiles != null) {
                UnUploadPicModel picModel = null;
                for (UnUploadPicModel m : upFiles) {
                    if (m.getStrFilePathName() != null && model.getStrFilePathName() != null && m.getStrFilePathName().equals(model.getStrFilePathName())) {
                        picModel = m;
                        picModel.status = 1;
                        // The whole pending list is saved back with the one changed status.
                        manager.uploadDb.saveModels(upFiles);
                        break;
                    }
                }
                ImageUploadHandlers.getInstance().getMainHandler().post(new RetryNotifyTask(this, picModel));
            } else {
                // A null pending list only clears the batch records; no listener is told.
                manager.clearRecords(options.hashCode());
            }
        } else {
            LogUtils.print("ImageUploader-Oss", "RetryAtNextAppStartIfFail 为true 不符合网络条件，中止上传");
        }
    }

}
