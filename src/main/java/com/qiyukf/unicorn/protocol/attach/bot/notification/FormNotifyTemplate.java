package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

/**
 * The bot's request to fill in a form: its label and the action of its button.
 */
public class FormNotifyTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private BotTemplates.Action action;

    @Override
    protected void afterParse(JSONObject object) {
        action = BotTemplates.object(object, "action", BotTemplates.Action.READER);
    }

    public String getLabel() {
        return label;
    }

    public BotTemplates.Action getAction() {
        return action;
    }
}
