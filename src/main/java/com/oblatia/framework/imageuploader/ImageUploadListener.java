package com.oblatia.framework.imageuploader;

/** Progress and outcome of one file's upload. */
public interface ImageUploadListener {
    void onProcess(String path, int progress);

    void onSuccess(String result);

    void onFail(String path, String errorCode, String errorMsg);
}
