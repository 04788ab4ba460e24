package com.braribex.model;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.talvotix.callback.RequestCallBack;

/** Loads the ad banners; the reply text comes to the callback. */
public interface IAdBannerModel {
    void loadBanner(Context context, RequestCallBack callBack, RequestParams params);
}
