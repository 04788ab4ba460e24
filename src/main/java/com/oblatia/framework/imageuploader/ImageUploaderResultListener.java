package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.result.UploadResult;

/**
 * Success and failure are separate callbacks, and both carry an UploadResult.
 */
public interface ImageUploaderResultListener {
    /**
     * 上传成功
     */
    default void onSuccess(UploadResult result) {
        onSuccess((com.oblatia.framework.imageuploader.model.UploadResult) result);
    }

    /**
     * 上传失败
     */
    default void onFail(UploadResult result) {
        onFail((com.oblatia.framework.imageuploader.model.UploadResult) result);
    }

    /**
     * Implementations override either the pair above (result.UploadResult) or this pair
     * (model.UploadResult); each pair hands on to the other.
     */
    default void onSuccess(com.oblatia.framework.imageuploader.model.UploadResult result) {
        onSuccess(UploadResult.of(result));
    }

    default void onFail(com.oblatia.framework.imageuploader.model.UploadResult result) {
        onFail(UploadResult.of(result));
    }

    /**
     * 上传过程中进度回调
     */
    void onProcess(String path, int progress);
}
