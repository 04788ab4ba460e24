package com.quasalia.sdk.eomji.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A vertical layout whose last child is the emoji panel: the panel and the soft keyboard take
 * turns, one showing while the other is hidden.
 */
public class SoftInputLayout extends LinearLayout {
    private View emojiView;

    public SoftInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Adds the emoji panel at the bottom with the given height; it starts hidden. */
    public void setEmojiView(View view, int height) {
        emojiView = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public boolean isEmojiShow() {
        return emojiView != null && emojiView.getVisibility() == VISIBLE;
    }

    /** Hides the keyboard and shows the emoji panel in its place. */
    public void showEmojiLayout() {
        hideSoftInput();
        if (emojiView != null) {
            emojiView.setVisibility(VISIBLE);
        }
    }

    /** Hides the emoji panel and shows the keyboard for the given input. */
    public void showSoftInput(EditText editText) {
        if (emojiView != null) {
            emojiView.setVisibility(GONE);
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
