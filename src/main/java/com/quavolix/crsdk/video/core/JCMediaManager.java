package com.quavolix.crsdk.video.core;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.QuavolixPlayer;

/**
 * The one player of the ad videos in lists, and which list item (by unique video id) it plays for.
 */
public class JCMediaManager {
    private static final String PLAYER_NAME = "crsdk_ad_video";
    private static final JCMediaManager instance = new JCMediaManager();
    private String currentVideoId;

    public static JCMediaManager getInstance() {
        return instance;
    }

    public QuavolixPlayer getMediaPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(PLAYER_NAME, false);
    }

    public void release() {
        QuavolixPlayerEngine.Instance().unbindPlayer(PLAYER_NAME);
        currentVideoId = null;
    }

    /** The list of the id takes the player over; stop stops what it played for another list. */
    public static void resetMediaManagerStatus(String uniqueVideoId, boolean stop) {
        JCMediaManager m = getInstance();
        if (uniqueVideoId != null && !uniqueVideoId.equals(m.currentVideoId) && stop) m.getMediaPlayer().stop();
        m.currentVideoId = uniqueVideoId;
    }
}
