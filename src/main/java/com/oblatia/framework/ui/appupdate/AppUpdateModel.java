package com.oblatia.framework.ui.appupdate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** The server's answer to a version check: the new version's apk url, its md5 and text, and how to prompt. */
public class AppUpdateModel {
    public String url;
    public String version;
    public String description;
    public String md5;
    /** 1: do not prompt. */
    public int type;
    /** Hours between two prompts of an optional update. */
    public int popupInterval;
    public boolean forceUpdate;

    /** data: the response's data, a JSON text or object; null gives an empty model (no update). */
    public AppUpdateModel(Object data) {
        try {
            JSONObject json = data == null ? null
                    : data instanceof String ? JSON.parseObject((String) data) : (JSONObject) JSON.toJSON(data);
            if (json == null) return;
            url = json.getString("url");
            version = json.getString("version");
            description = json.getString("description");
            md5 = json.getString("md5");
            type = json.getIntValue("type");
            popupInterval = json.getIntValue("popup_interval");
            forceUpdate = json.getBooleanValue("force_update");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
