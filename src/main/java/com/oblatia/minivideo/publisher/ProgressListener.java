package com.oblatia.minivideo.publisher;

/**
 * Told how far the upload of a locally saved post (by its local id) has come, in percent.
 */
public interface ProgressListener {
    void onProgress(long localId, int progress);
}
