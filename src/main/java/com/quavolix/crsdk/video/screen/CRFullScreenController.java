package com.quavolix.crsdk.video.screen;

import android.content.Context;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;

/** What the full-screen player does for an ad video: a click opens the ad, and the video's steps are reported. */
public class CRFullScreenController {
    private final CRModel mCRModel;
    private final CRRequestConfig mCRRequestConfig;

    public CRFullScreenController(CRModel model, CRRequestConfig config) {
        mCRModel = model;
        mCRRequestConfig = config;
    }

    public void onClickAD(Context context) {
        if (mCRModel != null) ViewUtil.clickAd(context, mCRModel, true);
    }

    public void report(ACTION action) {
        if (mCRModel != null) CRController.getInstance().postStatics(mCRModel, action);
    }
}
