package com.velmefen.seeyou.ui.activity.my.feedback;

import org.json.JSONObject;

/** A feedback tag: its id, name, and the hint shown in the text box when it is chosen. */
public class FeedBackTagsModel {
    public int id;
    public String name;
    public String tips;

    public FeedBackTagsModel(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        tips = json.optString("tips");
    }
}
