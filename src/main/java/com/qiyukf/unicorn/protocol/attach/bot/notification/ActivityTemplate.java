package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

/**
 * The bot's activity card: a picture, a text and one button that opens the activity's address.
 */
public class ActivityTemplate extends YsfAttachmentBase {
    @AttachTag("img")
    private String img;
    @AttachTag("content")
    private String content;
    private BotTemplates.Action action;

    @Override
    protected void afterParse(JSONObject object) {
        action = BotTemplates.object(object, "action", BotTemplates.Action.READER);
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public BotTemplates.Action getAction() {
        return action;
    }
}
