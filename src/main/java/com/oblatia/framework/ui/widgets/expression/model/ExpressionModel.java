package com.oblatia.framework.ui.widgets.expression.model;

/** One expression of the panel; type 1 is a small (text) emoji, whose data is emojiModel. */
public class ExpressionModel {
    /** A small emoji: its id (index in the emoji list), its text and its name. */
    public static class EmojiModel {
        public int id;
        public String text;
        public String name;
    }

    public int type;
    public EmojiModel emojiModel;
    public ExpressionImage image;
}
