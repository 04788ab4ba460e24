/*
 * Draws the sign badge as a TextView of fixed size, 52 by 18 dp by default. The text is 11 sp in
 * the style's sign colour, on the style's background or the bg_start_sign drawable. The badge
 * stays GONE until setSign receives a non-empty string. SignTextView uses getRealHeight to centre
 * the badge, and SignPaddingCalculator uses DEFAULT_WIDTH to size the leading spaces.
 */
package com.oblatia.yunqi.base.widget.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

import app.weight.FontManager;

public class SignView extends TextView {
    final static int DEFAULT_WIDTH = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 52);
    final static int DEFAULT_HEIGHT = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 18);
    private String signText;
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    public SignView(Context context, SignTextStyle style) {
        super(context);
        if (style.signBackground != null) {
            setBackground(style.signBackground);
        } else {
            setBackgroundResource(R.drawable.bg_start_sign);
        }
        // signText is still null here, so the badge starts with no text.
        setText(signText);
        // The single-argument setTextSize uses sp units.
        setTextSize(11);
        setTextColor(style.signColor);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        Typeface typeface = FontManager.getInstance().getRegularTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public int getRealHeight() {
        return height;
    }

    public int getRealWidth() {
        return width;
    }

    /**
     * Always measures to exactly width by height, whatever the parent's constraints.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setSign(String sign) {
        signText = sign;
        setText(sign);
        setVisibility(TextUtils.isEmpty(sign) ? GONE : VISIBLE);
    }

    /**
     * Updates only the fields; the new size takes effect at the next measure, and
     * SignPaddingCalculator keeps sizing for DEFAULT_WIDTH.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
