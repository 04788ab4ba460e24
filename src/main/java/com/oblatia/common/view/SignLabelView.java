/*
 * A single-line label shown at the start of the content, styled from the shared SignTextAttrs:
 * padding, size, colour, bold, background and font. It stays GONE until setSignText receives
 * non-empty text, and its measure helpers return 0 while it is GONE, so callers can use the result
 * without checking visibility.
 */
package com.oblatia.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import app.weight.FontManager;

/**
 * 行首签名标签
 */
class SignLabelView extends TextView {
    private SignTextAttrs style;
    private String text;

    protected SignLabelView(Context context, SignTextAttrs style) {
        super(context);
        this.style = style;
        if (style.signBg != null) {
            setBackground(style.signBg);
        }
        // Start/end padding wins when either value is non-zero; left/right padding is used only
        // when both start and end are zero. Vertical padding is set to 0 in both cases.
        if (style.signStartPadding != 0 || style.signEndPadding != 0) {
            setPaddingRelative((int) style.signStartPadding, 0, (int) style.signEndPadding, 0);
        } else if (style.signLeftPadding != 0 || style.signRightPadding != 0) {
            setPadding((int) style.signLeftPadding, 0, (int) style.signRightPadding, 0);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.style.signSize);
        setTextColor(style.signColor);
        setSingleLine();
        setVisibility(GONE);
        Typeface regularTypeface = FontManager.getInstance().getRegularTypeface();
        if (regularTypeface != null) setTypeface(regularTypeface);
        getPaint().setFakeBoldText(style.signBold);
    }

    protected int measureHeight() {
        if (getVisibility() == GONE) {
            return 0;
        }
        // Re-measures with the values from its previous measure, then reads back the resulting
        // height.
        measure(getMeasuredWidthAndState(), getMeasuredHeightAndState());
        return getMeasuredHeight();
    }

    protected int measureWidth() {
        if (getVisibility() == GONE) return 0;
        measure(getMeasuredWidthAndState(), getMeasuredHeightAndState());
        return getMeasuredWidth();
    }

    protected String getSignText() {
        return text;
    }

    protected void setSignText(String signText) {
        text = signText;
        setText(text);
        // Null or empty text hides the label, which makes measureHeight and measureWidth return 0.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
