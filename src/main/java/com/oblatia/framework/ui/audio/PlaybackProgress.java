package com.oblatia.framework.ui.audio;

/** How far one play source was played, and its whole length, in milliseconds. */
class PlaybackProgress {
    long playedTime;
    long totalTime;
}
