package com.oblatia.framework.imageuploader.oblatia;

/** Told on the main thread how far a chunked upload has come. */
public interface OblatiaUploaderProgressListener {
    void onProgress(float progress);
}
