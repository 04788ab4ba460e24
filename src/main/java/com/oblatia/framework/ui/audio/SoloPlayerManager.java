package com.oblatia.framework.ui.audio;

import org.json.JSONObject;

/** The one player that plays now, for the web pages: {"isPlaying":..,"type":..,"data":..}. */
public class SoloPlayerManager {
    private static final SoloPlayerManager INSTANCE = new SoloPlayerManager();

    public static SoloPlayerManager getInstance() {
        return INSTANCE;
    }

    public String getPlayerInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("isPlaying", false);
            for (AudioPlaybackManager.AudioPlaybackListener l : AudioPlaybackManager.getInstance().getListeners()) {
                if (l.isAudioPlaying()) {
                    info.put("isPlaying", true).put("type", l.getAudioType()).put("data", l.getAudioData());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
