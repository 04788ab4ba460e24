/*
 * A process-wide in-memory map from play source to the last saved played time and total time, used
 * to resume a source where it stopped. Every method ignores null or empty sources, and reads
 * return 0 or false for unknown ones. The map is a plain HashMap with unsynchronized access.
 */
package com.oblatia.framework.ui.audio;

import android.text.TextUtils;

import java.util.HashMap;

public class PlayedTimeCache {


    public static PlayedTimeCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class.
     */
    static class SingletonHolder {
        static PlayedTimeCache INSTANCE = new PlayedTimeCache();
    }

    private HashMap<String, PlaybackProgress> positions = new HashMap<>();


    public boolean hasPlayedTime(String playSource) {
        if (!TextUtils.isEmpty(playSource)) {
            return positions.containsKey(playSource);
        }
        return false;
    }

    public long getPlayedTime(String playSource) {
        if (!TextUtils.isEmpty(playSource)) {
            PlaybackProgress playbackProgress = positions.get(playSource);
            if (playbackProgress != null) {
                return playbackProgress.playedTime;
            }
        }
        return 0;
    }


    public long getTotalTime(String playSource) {
        if (!TextUtils.isEmpty(playSource)) {
            PlaybackProgress playbackProgress = positions.get(playSource);
            // A negative totalTime counts as unknown and reads as 0, the same as a missing entry.
            if (playbackProgress != null && playbackProgress.totalTime >= 0) {
                return playbackProgress.totalTime;
            }
        }
        return 0;
    }

    public boolean isTotalTimeKnown(String playSource) {

        if (!TextUtils.isEmpty(playSource)) {
            PlaybackProgress playbackProgress = positions.get(playSource);
            if (playbackProgress != null && playbackProgress.totalTime >= 0) {
                return true;
            }
        }
        return false;
    }


    public void savePosition(String playSource, long playedTime, long totalTime) {

        if (TextUtils.isEmpty(playSource)) {
            return;
        }
        // Repeated saves for one source overwrite the same entry instead of adding another.
        PlaybackProgress playbackProgress = positions.get(playSource);
        if (playbackProgress == null) {
            playbackProgress = new PlaybackProgress();
            positions.put(playSource, playbackProgress);
        }
        playbackProgress.playedTime = playedTime;
        playbackProgress.totalTime = totalTime;
    }

    public void removePosition(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            // Called on completion, so a finished source plays from 0 next time.
            positions.remove(playUrl);
        }
    }


    private PlayedTimeCache() {

    }


}
