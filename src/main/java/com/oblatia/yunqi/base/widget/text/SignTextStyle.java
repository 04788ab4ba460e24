/*
 * Holds the look of a SignTextView: content size, colours, line limits, line height, layout policy
 * and badge background. Values start at fixed dp sizes and skin colours, and any attributes set in
 * XML replace them. SignTextView reads and adjusts these fields directly, and passes the object on
 * to SignView.
 */
package com.oblatia.yunqi.base.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * @Description 带标签的TextView样式通道
 *
 */
 class SignTextStyle {
    /**
     * Skin colours and dp sizes are read when the object is built, so a later skin change does not
     * reach an existing style.
     */
    float contentSize = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 14);
    int contentColor = SkinManager.getInstance().getColor(R.color.black_a);
    int endTagColor = SkinManager.getInstance().getColor(R.color.black_b);
    int signColor = SkinManager.getInstance().getColor(R.color.sign_text);
    /**
     * A value of -1 means unset; SignTextView.init turns maxLines into a concrete count, either
     * lines or Integer.MAX_VALUE.
     */
    int maxLines = -1;
    int lines = -1;
    /**
     * Any value other than 0 makes SignTextView use the plain policy.
     */
    int policy = 0/*POLICY_SMART*/;

    float lineHeight = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 20);
    /**
     * Null unless the signBg attribute is set; SignView then uses its bg_start_sign drawable.
     */
    Drawable signBackground;

    SignTextStyle() {
    }

    SignTextStyle(Context context, AttributeSet attrs) {
        this();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignTextView);
            // Only attributes actually present are visited, so an unset attribute keeps the
            // default from the field initialiser.
            for (int i = 0; i < a.getIndexCount(); ++i) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.SignTextView_contentSize) {
                    contentSize = a.getDimension(attr, contentSize);
                } else if (attr == R.styleable.SignTextView_contentColor) {
                    contentColor = a.getColor(attr, contentColor);
                } else if (attr == R.styleable.SignTextView_endTagColor) {
                    endTagColor = a.getColor(attr, endTagColor);
                } else if (attr == R.styleable.SignTextView_signColor) {
                    signColor = a.getColor(attr, signColor);
                } else if (attr == R.styleable.SignTextView_signBg) {
                    signBackground = a.getDrawable(attr);
                } else if (attr == R.styleable.SignTextView_maxLines) {
                    maxLines = a.getInt(attr, maxLines);
                } else if (attr == R.styleable.SignTextView_lines) {
                    lines = a.getInt(attr, lines);
                } else if (attr == R.styleable.SignTextView_policy) {
                    policy = a.getInt(attr, policy);
                } else if (attr == R.styleable.SignTextView_lineHeight) {
                    lineHeight = a.getDimension(attr, lineHeight);
                }
            }
            // Returns the TypedArray to the framework once all values are copied out.
            a.recycle();
        }
    }
}
