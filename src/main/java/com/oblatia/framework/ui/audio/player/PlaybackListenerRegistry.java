package com.oblatia.framework.ui.audio.player;

import android.content.Context;
import android.media.AudioManager;

import com.oblatia.framework.app.AppContextHolder;

/** Holds the audio focus for a playing listener: register asks for it, unregister gives it back. */
public class PlaybackListenerRegistry {
    private AudioManager audioManager() {
        return (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void register(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = audioManager();
        if (am != null) am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void unregister(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = audioManager();
        if (am != null) am.abandonAudioFocus(listener);
    }
}
