package com.oblatia.framework.share.sdk;

/** Outcome of one share sent through a platform handler. */
public interface QuavolixShareListener {
    void onResult(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable t);

    void onCancel(SHARE_MEDIA media);
}
