package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;

import org.json.JSONObject;

/**
 * The bot's card: its cells are CardItems, each a text or an image.
 */
public class CardTemplate extends YsfAttachmentBase {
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
