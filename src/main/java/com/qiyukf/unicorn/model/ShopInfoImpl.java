package com.qiyukf.unicorn.model;

import com.qiyukf.basesdk.utils.JSONHelper;

import org.json.JSONObject;

/**
 * The shop that a staff-group message belongs to, as the server describes it in JSON.
 */
public class ShopInfoImpl {
    private JSONObject json = new JSONObject();

    public void fromJson(String text) {
        JSONObject object = JSONHelper.parse(text);
        if (object != null) json = object;
    }

    public String getName() {
        return json.optString("name");
    }
}
