package com.qiyukf.unicorn.protocol.attach.bot.request;

import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

/**
 * The message that asks a suggested question: its text and type, and the bot request that carries it
 * (written under "attachment").
 */
public class MixReplyRequestTemplate extends YsfAttachmentBase {
    public static final String TEMPLATE = "mix_reply";

    @AttachTag("label")
    private String label;
    @AttachTag("type")
    private String type;
    private BotRequestAttachment attachment;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return TEMPLATE;
    }

    public void setAttachment(BotRequestAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    protected JSONObject toJsonObject(boolean send) {
        JSONObject object = super.toJsonObject(send);
        try {
            if (attachment != null) object.put("attachment", new JSONObject(attachment.toJson(send)));
        } catch (org.json.JSONException ignored) {
        }
        return object;
    }
}
