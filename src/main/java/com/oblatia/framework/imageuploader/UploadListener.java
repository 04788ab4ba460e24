package com.oblatia.framework.imageuploader;

/** Another name of ImageUploaderResultListener: one upload's success, failure and progress. */
public interface UploadListener extends ImageUploaderResultListener {
}
