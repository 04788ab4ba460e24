package com.quavolix.crsdk.listener;

/** The video-tab player's events, for the ad logo and count-down shown over video newsId. */
public interface VideoLogoListener {
    void onStart(int newsId);

    void onPrepared(int newsId);

    void onPause(int newsId);

    void onStop(int newsId);

    void onStartSeek(int newsId);

    void onStopSeek(int newsId);

    void onProgress(int newsId, long currentDuration, long totalDuration);

    void onComplete(int newsId);

    void setPlaySource(String source);

    void onPlayEvent();
}
