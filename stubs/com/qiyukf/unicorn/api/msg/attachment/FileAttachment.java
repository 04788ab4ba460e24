// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// a message's file: where it lies on this device (path; thumbPath for its preview) and the name it shows.
package com.qiyukf.unicorn.api.msg.attachment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    protected JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("path", path).put("name", displayName);
    }

    @Override
    public String toJson(boolean send) {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public String getContent(Context context) {
        return displayName == null ? "" : displayName;
    }
}
