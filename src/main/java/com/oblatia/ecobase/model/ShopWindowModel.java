/*
 * Builds a shop window from a JSONObject by copying id and style and turning each activity_list
 * entry into a ShopWindowActivityModel; the other int fields keep 0 here.
 */
package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopWindowModel implements Serializable {

    public String id;
    public LinkedList<ShopWindowActivityModel> activity_list;
    public int style;
    public int type;
    public int postionId;
    public int m;// 每页的最大个数
    public int n;//总的个数

    public ShopWindowModel(JSONObject json) {
        id = json.optString("id", "");
        style = json.optInt("style");
        // The list is created before the try, so it is never null once this constructor finishes,
        // even when activity_list is missing.
        activity_list = new LinkedList<ShopWindowActivityModel>();
        try {
            JSONArray beanListJson = json.optJSONArray("activity_list");
            if (beanListJson != null) {
                for (int i = 0; i < beanListJson.length(); i++) {
                    // getJSONObject throws on a non-object entry, which ends the loop: with three
                    // entries and a string second, only the first is kept.
                    JSONObject bean = beanListJson.getJSONObject(i);
                    ShopWindowActivityModel model = new ShopWindowActivityModel(bean);
                    activity_list.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ShopWindowModel() {
    }
}
