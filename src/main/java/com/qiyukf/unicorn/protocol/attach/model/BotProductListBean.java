package com.qiyukf.unicorn.protocol.attach.model;

import org.json.JSONObject;

/**
 * One product of a bot's product strip: picture, title, two attribute lines, and what a tap does
 * ("url" opens target, "block" sends the product back to the bot); the JSON it was read from is kept.
 */
public class BotProductListBean {
    private final JSONObject jsonObject;

    public BotProductListBean(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getType() {
        return jsonObject.optString("type");
    }

    public String getTarget() {
        return jsonObject.optString("target");
    }

    public String getP_img() {
        return jsonObject.optString("p_img");
    }

    public String getP_title() {
        return jsonObject.optString("p_title");
    }

    public String getP_attr_1() {
        return jsonObject.optString("p_attr_1");
    }

    public String getP_attr_2() {
        return jsonObject.optString("p_attr_2");
    }
}
