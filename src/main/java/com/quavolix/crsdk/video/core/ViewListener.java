package com.quavolix.crsdk.video.core;

/**
 * Told of an ad video view's clicks and of how far the video has played.
 */
public interface ViewListener {
    void onClickFullScreen();

    default void onClickPlayOver() {
    }

    default void onClickPauseOver() {
    }

    default void onProgressStatusCallback(VideoProgressStatus status) {
    }

    default void onSeekTouchUp(boolean isPlaying) {
    }

    default void onSeekTouchDown(boolean isPlaying) {
    }

    default void onClickReplayOver() {
    }

    default void onClickComplte() {
    }

    default void onClickBack() {
    }

    default void onClickVideoView() {
    }
}
