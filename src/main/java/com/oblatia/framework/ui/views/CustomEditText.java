package com.oblatia.framework.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** An input that keeps the size (px) its emoji expressions are drawn at (ExpressionManager's emoji size). */
public class CustomEditText extends AppCompatEditText {
    private int emojiWidth;
    private int emojiHeight;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getEmojiWidth() {
        return emojiWidth;
    }

    public void setEmojiWidth(int emojiWidth) {
        this.emojiWidth = emojiWidth;
    }

    public int getEmojiHeight() {
        return emojiHeight;
    }

    public void setEmojiHeight(int emojiHeight) {
        this.emojiHeight = emojiHeight;
    }
}
