/*
 * Runs on the main handler after RetryUploadTask has looked up the stored row for a file. If the
 * row was found, it starts that row's upload with a new UploadCallback built from the retry task's
 * listeners and index, choosing async or submit from options. If the row was not found, it reports
 * failure to every listener without an analytics event.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.core.LogUtils;

class RetryNotifyTask implements Runnable {
    final RetryUploadTask task;
    final UnUploadPicModel model;

    RetryNotifyTask(RetryUploadTask task, UnUploadPicModel picModel) {
        this.task = task;
        this.model = picModel;
    }

    public void run() {
        if (null != model) {
            LogUtils.print("ImageUploader-Oss", "RetryAtNextAppStartIfFail 为true 符合网络条件，开始上传:" + model.getStrFileName());
            // model is the database copy found by path, so the callback's later row delete acts on
            // that copy.
            if (task.options.isAsync()) {
                task.manager.getUploader(task.options).uploadPicAsync(model, task.options, task.manager.new UploadCallback(task.index, model, task.options, task.listener, task.totalListener, task.resultListener, task.listListener));
            } else {
                task.manager.getUploader(task.options).submitPic(model, task.options, task.manager.new UploadCallback(task.index, model, task.options, task.listener, task.totalListener, task.resultListener, task.listListener));
            }
        } else {
            LogUtils.error("ImageUploader-Oss", "RetryAtNextAppStartIfFail 为true 失败！！");
            // The names come from task.model, the caller's original object, because the database
            // copy is null here.
            task.manager.notifyFail(task.options.hashCode(), task.listener, task.totalListener, task.resultListener, task.listListener, task.model != null ? task.model.getStrFileName() : "", task.model != null ? task.model.getStrFilePathName() : "", "0", "不符合上传条件", OSSImageUploader.getMediaType(task.options), false);
        }
    }
}
