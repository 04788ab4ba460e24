package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's list of actions: a label and one row per action.
 */
public class ActionListTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private List<Action> actionList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        actionList = BotTemplates.objects(object, "actionList", new BotTemplates.Reader<Action>() {
            @Override
            public Action read(JSONObject o) {
                return new Action(o);
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    public static class Action extends BotTemplates.Action {
        Action(JSONObject o) {
            super(o);
        }
    }
}
