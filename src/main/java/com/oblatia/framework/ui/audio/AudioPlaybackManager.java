package com.oblatia.framework.ui.audio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Knows the app's audio players, so that one can tell which of them plays (SoloPlayerManager). */
public class AudioPlaybackManager {
    public interface AudioPlaybackListener {
        boolean isAudioPlaying();

        int getAudioType();

        Object getAudioData();
    }

    private static final AudioPlaybackManager INSTANCE = new AudioPlaybackManager();
    private final List<AudioPlaybackListener> listeners = new CopyOnWriteArrayList<>();

    public static AudioPlaybackManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AudioPlaybackListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(AudioPlaybackListener listener) {
        listeners.remove(listener);
    }

    public List<AudioPlaybackListener> getListeners() {
        return listeners;
    }
}
