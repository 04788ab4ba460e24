package com.quavolix.crsdk.video.view;

/**
 * How an ad video view behaves: full screen button, end content, sound, auto play, loop, and its
 * size.
 */
public class VideoViewSetInfo {
    public boolean isShowFullScreen, isNeedFinishContent, isOpenVoice, isAutoPlay, isLoop;
    public int width, height;

    public VideoViewSetInfo(boolean isShowFullScreen, boolean isNeedFinishContent, boolean isOpenVoice, boolean isAutoPlay, boolean isLoop, int width, int height) {
        this.isShowFullScreen = isShowFullScreen;
        this.isNeedFinishContent = isNeedFinishContent;
        this.isOpenVoice = isOpenVoice;
        this.isAutoPlay = isAutoPlay;
        this.isLoop = isLoop;
        this.width = width;
        this.height = height;
    }
}
