package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.model.UploadListResult;

public interface ImageUploaderListResultListener {
    /**
     * Progress is reported per file path, with total alongside. onResult carries the combined list
     * result.
     */
    void onProcess(String path, int progress, int total);

    void onResult(UploadListResult result);
}
