/*
 * Callbacks covering a reward video ad from showing through closing, reward and errors; the three
 * constants give status values 0 to 2.
 */
package com.quasalia.task.ui.listener;

public interface IRewardVideoListener {

    int AD_STATUS_LOADING = 0;
    int AD_STATUS_READY = 1;
    int AD_STATUS_FAILED = 2;

    void onAdShow();

    void onAdClose(boolean isArrivedValid, int status);

    void onAdVideoBarClick();

    void onSkippedVideo();

    void onRewardArrived(Boolean isValid);

    void onVideoError();

    void onVideoComplete();

}
