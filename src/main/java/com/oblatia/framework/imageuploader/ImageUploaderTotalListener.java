package com.oblatia.framework.imageuploader;

import java.util.List;

/** Progress and outcome of a batch of uploads as a whole. */
public interface ImageUploaderTotalListener {
    void onProgress(int totalPercent);

    void onSuccess();

    void onFail(List<String> filePaths, String errorCode, String errorMsg);
}
