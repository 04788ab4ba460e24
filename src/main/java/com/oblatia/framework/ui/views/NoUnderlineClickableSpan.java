package com.oblatia.framework.ui.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn without the underline, in the text's own colour. */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
