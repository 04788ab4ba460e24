/*
 * Holds one region record parsed from JSON: a missing id or parent_id becomes 0, and a missing
 * name becomes empty.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import org.json.JSONObject;

/**
 * 地区信息
 *
 */
public class HospitalRegion {
    int id;
    String name;
    int parentId;

    public HospitalRegion(JSONObject data) {
        id = data.optInt("id");
        name = data.optString("name");
        parentId = data.optInt("parent_id");
    }
}
