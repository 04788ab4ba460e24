package com.qiyukf.unicorn.api2.msg.attachment.bot.request;

import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message that sends a chosen product back to the bot: the product's fields as read, whether the
 * user may choose again, and the bot request that carries it (written under "attachment").
 */
public class ProductItemTemplate extends YsfAttachmentBase {
    public static final String TEMPLATE = "product_item";

    @AttachTag("target")
    private String target;
    @AttachTag("params")
    private String params;
    @AttachTag("p_img")
    private String img;
    @AttachTag("p_title")
    private String title;
    @AttachTag("p_attr_1")
    private String attr1;
    @AttachTag("p_attr_2")
    private String attr2;
    @AttachTag("openReselect")
    private boolean openReselect;
    private BotRequestAttachment attachment;

    public String getTarget() {
        return target;
    }

    public String getParams() {
        return params;
    }

    public String getTemplate() {
        return TEMPLATE;
    }

    public void setOpenReselect(boolean openReselect) {
        this.openReselect = openReselect;
    }

    public void setAttachment(BotRequestAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    protected JSONObject toJsonObject(boolean send) {
        JSONObject object = super.toJsonObject(send);
        try {
            if (attachment != null) object.put("attachment", new JSONObject(attachment.toJson(send)));
        } catch (JSONException ignored) {
        }
        return object;
    }
}
