package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/** Sees every share: when the list shows, before a type runs (may replace the info) and after. */
public interface ShareInterceptor {
    void showShare(Activity activity, BaseShareInfo shareInfo);

    BaseShareInfo beforeExecute(Activity activity, ShareType type, BaseShareInfo shareInfo);

    BaseShareInfo afterExecute(ShareType type, BaseShareInfo shareInfo, ShareResult result);
}
