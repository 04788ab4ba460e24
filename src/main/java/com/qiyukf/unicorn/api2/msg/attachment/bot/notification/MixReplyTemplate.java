package com.qiyukf.unicorn.api2.msg.attachment.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.bot.notification.BotTemplates;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's answer with suggested questions: a label and the questions that a tap asks.
 */
public class MixReplyTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private List<MixReplyQuestion> questions = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        questions = BotTemplates.objects(object, "questions", new BotTemplates.Reader<MixReplyQuestion>() {
            @Override
            public MixReplyQuestion read(JSONObject o) {
                return new MixReplyQuestion(o);
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public List<MixReplyQuestion> getQuestions() {
        return questions;
    }

    /** A suggested question: its text, type, target and parameters. */
    public static class MixReplyQuestion extends BotTemplates.Action {
        MixReplyQuestion(JSONObject o) {
            super(o);
        }
    }
}
