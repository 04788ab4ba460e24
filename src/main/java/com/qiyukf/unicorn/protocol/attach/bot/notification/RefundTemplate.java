package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's refund card: a label, the refund state (its text and type, "success" when done) and extra
 * lines.
 */
public class RefundTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private State state = new State(new JSONObject());
    private List<String> extraList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        JSONObject s = object.optJSONObject("state");
        state = new State(s == null ? new JSONObject() : s);
        extraList = BotTemplates.strings(object, "extraList");
    }

    public String getLabel() {
        return label;
    }

    public State getState() {
        return state;
    }

    public List<String> getExtraList() {
        return extraList;
    }

    public static class State {
        private final String name;
        private final String type;

        State(JSONObject o) {
            name = o.optString("name");
            type = o.optString("type");
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
