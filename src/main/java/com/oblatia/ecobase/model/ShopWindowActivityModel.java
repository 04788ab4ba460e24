package com.oblatia.ecobase.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One activity of a mall shop window: its titles, picture, timer text and where it leads.
 */
public class ShopWindowActivityModel implements Serializable {
    public String id;
    public String title;
    public String sub_title;
    public String picture_url;
    public String timer;
    public String redirect_url;

    public ShopWindowActivityModel(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        sub_title = json.optString("sub_title");
        picture_url = json.optString("picture_url");
        timer = json.optString("timer");
        redirect_url = json.optString("redirect_url");
    }
}
