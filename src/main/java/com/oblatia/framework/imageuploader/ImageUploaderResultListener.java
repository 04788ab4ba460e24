package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.model.UploadResult;

/**
 * Success and failure are separate callbacks, and both carry an UploadResult.
 */
public interface ImageUploaderResultListener {
    /**
     * 上传成功
     */
    void onSuccess(UploadResult result);

    /**
     * 上传失败
     */
    void onFail(UploadResult result);

    /**
     * 上传过程中进度回调
     */
    void onProcess(String path, int progress);
}
