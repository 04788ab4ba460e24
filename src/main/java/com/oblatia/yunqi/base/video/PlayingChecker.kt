package com.oblatia.yunqi.base.video

/** Tells NetCheckHelper whether the video is playing, so its network tips show only then. */
interface PlayingChecker {
    val isPlaying: Boolean
}
