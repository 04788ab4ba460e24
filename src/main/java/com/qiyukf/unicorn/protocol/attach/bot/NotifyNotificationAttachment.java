package com.qiyukf.unicorn.protocol.attach.bot;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderListTemplate;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

/**
 * The bot's answer to a RequestNotificationAttachment: a further page of the template named by template_id
 * ("card_layout" or "order_list"), read from "template".
 */
public class NotifyNotificationAttachment extends YsfAttachmentBase {
    @AttachTag("template_id")
    private String templateId;
    @AttachTag("template")
    private JSONObject templateObject;
    private YsfAttachmentBase template;

    @Override
    protected void afterParse(JSONObject object) {
        if ("card_layout".equals(templateId)) {
            template = new CardTemplate();
        } else if ("order_list".equals(templateId)) {
            template = new OrderListTemplate();
        }
        if (template != null) {
            template.fromJson(templateObject);
        }
    }

    public YsfAttachmentBase getTemplate() {
        return template;
    }
}
