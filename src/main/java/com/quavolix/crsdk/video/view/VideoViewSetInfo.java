package com.quavolix.crsdk.video.view;

/**
 * How an ad video view behaves: whether it is the full screen one, end content, sound, auto play,
 * loop, and its size.
 */
public class VideoViewSetInfo {
    public boolean isFullScreen, isNeedFinishContent, isOpenVoice, isNeedAutoPlay, isLoop;
    public int viewWidth, viewHeight;

    public VideoViewSetInfo(boolean isFullScreen, boolean isNeedFinishContent, boolean isOpenVoice, boolean isNeedAutoPlay, boolean isLoop, int width, int height) {
        this.isFullScreen = isFullScreen;
        this.isNeedFinishContent = isNeedFinishContent;
        this.isOpenVoice = isOpenVoice;
        this.isNeedAutoPlay = isNeedAutoPlay;
        this.isLoop = isLoop;
        this.viewWidth = width;
        this.viewHeight = height;
    }
}
