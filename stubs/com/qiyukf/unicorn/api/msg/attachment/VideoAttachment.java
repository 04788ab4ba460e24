// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// a video message's file with its length (ms) and size in pixels.
package com.qiyukf.unicorn.api.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    private final long duration;
    private final int width;
    private final int height;

    public VideoAttachment(String path, long duration, int width, int height, String displayName) {
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.displayName = displayName;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("dur", duration).put("w", width).put("h", height);
    }
}
