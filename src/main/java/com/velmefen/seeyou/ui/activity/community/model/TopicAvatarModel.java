package com.velmefen.seeyou.ui.activity.community.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A user's avatar url (medium size) from the "user_avatar" object. */
public class TopicAvatarModel implements Serializable {
    public String medium;

    public TopicAvatarModel() {
    }

    public TopicAvatarModel(JSONObject json) {
        if (json == null) return;
        medium = json.optString("medium");
    }
}
