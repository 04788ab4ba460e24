package com.braribex.model;

public interface IAdBannerModel {
    void loadBanner(android.app.Activity a0, com.talvotix.callback.RequestCallBack a1, com.loopj.android.http.RequestParams a2);
}
