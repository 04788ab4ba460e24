package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's logistics card: a label, a title, the transport steps and a footer action; showComplete
 * is whether the card shows all steps (set once the user unfolds it).
 */
public class LogisticTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private transient boolean showComplete;
    private BotTemplates.Action title;
    private BotTemplates.Action action;
    private List<Logistic> logisticList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        title = BotTemplates.object(object, "title", BotTemplates.Action.READER);
        action = BotTemplates.object(object, "action", BotTemplates.Action.READER);
        logisticList = BotTemplates.objects(object, "logisticList", new BotTemplates.Reader<Logistic>() {
            @Override
            public Logistic read(JSONObject o) {
                return new Logistic(o);
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public BotTemplates.Action getTitle() {
        return title;
    }

    public BotTemplates.Action getAction() {
        return action;
    }

    public List<Logistic> getLogisticList() {
        return logisticList;
    }

    public boolean isShowComplete() {
        return showComplete;
    }

    public void setShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
    }

    /** One transport step: what happened and when. */
    public static class Logistic {
        private final String logistic;
        private final String timestamp;

        Logistic(JSONObject o) {
            logistic = o.optString("logistic");
            timestamp = o.optString("timestamp");
        }

        public String getLogistic() {
            return logistic;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
