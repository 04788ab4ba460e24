package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's mixed answer: a column of items, each a picture, a button, a link, a phone number, rich
 * (HTML) text or plain text, by its type.
 */
public class MixTemplate extends YsfAttachmentBase {
    private List<MixItem> mixItemList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        mixItemList = BotTemplates.objects(object, "list", new BotTemplates.Reader<MixItem>() {
            @Override
            public MixItem read(JSONObject o) {
                return new MixItem(o);
            }
        });
    }

    public List<MixItem> getMixItemList() {
        return mixItemList;
    }

    /** One item: its type, text, picture, and target and parameters for a tap. */
    public static class MixItem extends BotTemplates.Action {
        private final String image;

        MixItem(JSONObject o) {
            super(o);
            image = o.optString("image");
        }

        public String getImage() {
            return image;
        }

        public boolean isImage() {
            return "image".equals(getType());
        }

        public boolean isButton() {
            return "button".equals(getType());
        }

        public boolean isLink() {
            return "url".equals(getType()) || "link".equals(getType());
        }

        public boolean isTel() {
            return "tel".equals(getType());
        }

        public boolean isRichText() {
            return "richText".equals(getType());
        }
    }
}
