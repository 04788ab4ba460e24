package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.model.UploadListResult;
import com.oblatia.framework.imageuploader.result.ImageUploadListResult;

public interface ImageUploaderListResultListener {
    /**
     * Progress is reported per file path, with total alongside. onResult carries the combined list
     * result.
     */
    void onProcess(String path, int progress, int total);

    default void onResult(UploadListResult result) {
        onResult(new ImageUploadListResult(result));
    }

    /** The same result with each file's UploadResult of the result package; implementations override one of the two. */
    default void onResult(ImageUploadListResult result) {
    }
}
