package com.oblatia.framework.share.sdk;

import java.util.Map;

/** Outcome of an auth or user-info request; action is 0 for auth, 1 for logout, 2 for user info. */
public interface QuavolixAuthListener {
    void onComplete(SHARE_MEDIA media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA media, int action, Throwable t);

    void onCancel(SHARE_MEDIA media, int action);
}
