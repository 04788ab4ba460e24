package com.oblatia.framework.share.controller;

import com.oblatia.framework.share.ShareType;

/** Follows one share: started, its edit box closed, done, or failed with a code and message. */
public interface ShareResultCallback {
    void onStart(ShareType type);

    void onEditViewDisappear(ShareType type);

    void onSuccess(ShareType type);

    void onFailed(ShareType type, int code, String msg);
}
