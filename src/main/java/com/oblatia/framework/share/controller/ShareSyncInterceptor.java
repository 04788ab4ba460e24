package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/** Like ShareInterceptor, but run on a background thread, so it may block (e.g. fetch data). */
public interface ShareSyncInterceptor {
    BaseShareInfo beforeExecuteSync(Activity activity, ShareType type, BaseShareInfo shareInfo);

    BaseShareInfo afterExecuteSync(ShareType type, BaseShareInfo shareInfo, ShareResult result);
}
