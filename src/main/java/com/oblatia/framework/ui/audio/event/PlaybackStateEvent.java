package com.oblatia.framework.ui.audio.event;

/** Posted on the audio player's state: 3 when a page binds the player, 5 to refresh the float view; any other type stops playback. */
public class PlaybackStateEvent {
    public int type;
}
