// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// a voice message's file, whether the service turns it into text, and that text.
package com.qiyukf.unicorn.api.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    private boolean autoTransform;
    private String text;

    public String getText() {
        return text;
    }

    public void setAutoTransform(boolean autoTransform) {
        this.autoTransform = autoTransform;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("autoTransform", autoTransform).put("text", text);
    }
}
