package com.velmefen.seeyou.ui.activity.community.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A user's avatar urls by size, from the "user_avatar" object ("small", "medium", "large"). */
public class TopicAvatarModel implements Serializable {
    public String small;
    public String medium;
    public String large;

    public TopicAvatarModel() {
    }

    public TopicAvatarModel(JSONObject json) {
        if (json == null) return;
        small = json.optString("small");
        medium = json.optString("medium");
        large = json.optString("large");
    }
}
