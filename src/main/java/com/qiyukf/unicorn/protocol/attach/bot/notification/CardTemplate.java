package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's card: a label, groups of rows of cells (CardItems, each a text or an image) with the action of
 * a tap on the group, and a "more" action whose title heads the full list.
 */
public class CardTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private Action action;
    private List<Group> groupList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        action = BotTemplates.object(object, "action", Action.CARD_READER);
        groupList = BotTemplates.objects(object, "groupList", new BotTemplates.Reader<Group>() {
            @Override
            public Group read(JSONObject o) {
                return new Group(o);
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public Action getAction() {
        return action;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    /** A card action; a "more" action also names the title of the full list. */
    public static class Action extends BotTemplates.Action {
        static final BotTemplates.Reader<Action> CARD_READER = new BotTemplates.Reader<Action>() {
            @Override
            public Action read(JSONObject object) {
                return new Action(object);
            }
        };
        private final String title;

        Action(JSONObject o) {
            super(o);
            title = o.optString("title");
        }

        public String getTitle() {
            return title;
        }
    }

    /** One group of the card: its rows of cells and the action of a tap on it. */
    public static class Group {
        private final List<List<CardItem>> list = new ArrayList<>();
        private final Action action;

        Group(JSONObject o) {
            JSONArray rows = o.optJSONArray("list");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                List<CardItem> row = new ArrayList<>();
                JSONArray cells = rows.optJSONArray(i);
                for (int j = 0; cells != null && j < cells.length(); j++) {
                    JSONObject cell = cells.optJSONObject(j);
                    if (cell != null) row.add(new CardItem(cell));
                }
                list.add(row);
            }
            action = BotTemplates.object(o, "action", Action.CARD_READER);
        }

        public List<List<CardItem>> getList() {
            return list;
        }

        public Action getAction() {
            return action;
        }
    }

    /**
     * One cell: its type ("image" or text), value (the text or the picture's address), colour,
     * alignment and style flags (1, 2, 4, 8 as the card renderer reads them).
     */
    public static class CardItem {
        private final String type;
        private final String value;
        private final String color;
        private final String align;
        private final int flag;

        public CardItem(JSONObject o) {
            type = o.optString("type");
            value = o.optString("value");
            color = o.optString("color");
            align = o.optString("align", "left");
            flag = o.optInt("flag");
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }

        public String getAlign() {
            return align;
        }

        public boolean hasFlag(int bit) {
            return (flag & bit) != 0;
        }
    }
}
