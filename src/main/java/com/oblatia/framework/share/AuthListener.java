package com.oblatia.framework.share;

import android.os.Bundle;

/** Outcome of a third-party login; data holds uid, openid, unionid, access_token and the rest. */
public interface AuthListener {
    void onStart(ShareType type);

    void onError(AuthException e, ShareType type);

    void onCancel(ShareType type);

    void onSuccess(Bundle data, ShareType type);
}
