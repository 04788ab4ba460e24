package com.qiyukf.unicorn.api2.msg.attachment.bot.request;

import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message that sends a chosen order item back to the bot: the item's fields as read, and the bot request
 * that carries it (written under "attachment").
 */
public class GoodsTemplate extends YsfAttachmentBase {
    public static final String TEMPLATE = "goods";
    @AttachTag("p_img")
    private String img;
    @AttachTag("p_name")
    private String name;
    @AttachTag("p_stock")
    private String stock;
    @AttachTag("p_price")
    private String price;
    @AttachTag("p_count")
    private String count;
    @AttachTag("p_status")
    private String status;
    private BotRequestAttachment attachment;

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
        } catch (JSONException ignored) {
        }
        return object;
    }
}
