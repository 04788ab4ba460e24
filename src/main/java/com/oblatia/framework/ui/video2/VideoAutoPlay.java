package com.oblatia.framework.ui.video2;

import android.view.View;

/** A list item whose video plays by itself while enough of it is on screen. */
public interface VideoAutoPlay {
    /** The view whose visible share decides the auto play. */
    View getAutoPlayVideoView();

    boolean autoIsPlaying();

    /** Starts playing when visibleRatio (0..1) is enough; true when it plays. */
    boolean autoPlay(double visibleRatio);

    boolean autoPausePlay();

    boolean autoStopPlay();

    /** Whether the video starts again when it ends. */
    boolean autoIsRepeat();
}
