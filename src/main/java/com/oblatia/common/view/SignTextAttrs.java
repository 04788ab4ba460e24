/*
 * Holds the style values for SignTextView and its sign label. Each instance starts from defaults
 * built from dp-to-pixel conversions and skin colours, then is overridden by whichever XML
 * attributes are present. One instance is shared: SignTextView passes it to SignLabelView, and
 * SignTextView's setters write back into its mutable fields. The views therefore read the current
 * values at the time they measure or lay out.
 */
package com.oblatia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * SignTextView的样式属性
 */
 class SignTextAttrs {
    /**
     * Defaults are computed per instance at construction, from the application context and the
     * current skin, not from the view's own context.
     */
    protected float contentSize = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 14.0f);
    protected int contentColor = SkinManager.getInstance().getColor(R.color.black_a);
    protected int endTagColor = SkinManager.getInstance().getColor(R.color.black_b);
    protected int signColor = SkinManager.getInstance().getColor(R.color.sign_text);
    protected float signSize = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 11.0f);
    /**
     * -1 means unset. SignTextView turns any negative maxLines into Integer.MAX_VALUE, and applies
     * lines only when it is non-negative (simple mode) or positive (truncating mode).
     */
    protected int maxLines = -1, lines = -1;
    /**
     * Defaults to false, so the sign is drawn without fake bold unless the attribute sets it.
     */
    protected boolean signBold;
    /**
     * Null unless the attribute supplies a drawable; SignLabelView sets a background only when
     * this is non-null.
     */
    protected Drawable signBg;
    /**
     * Zero means unset for each value. lineHeight takes precedence over lineSpacing when the
     * content view is built. lineSpacing is not read from attributes here and is set only through
     * SignTextView.setLineSpacing.
     */
    protected float signLeftPadding, signRightPadding, signStartPadding, signEndPadding, lineSpacing, lineHeight;
    protected float endTagPadding;// 仅针对图片有效

    /**
     * Leaves every field at its default; the attribute constructor calls this first.
     */
    protected SignTextAttrs() {
    }

    protected SignTextAttrs(Context context, AttributeSet attrs) {
        this();
        // A null attribute set keeps all defaults, for example when the view is created in code.
        if (attrs != null) {
            // Reads only the attributes declared for SignTextView from the given set.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SignTextView);
            // Visits only the attributes actually present in the set, so each absent attribute
            // keeps the default assigned above.
            for (int i = 0; i < ta.getIndexCount(); i++) {
                int ix = ta.getIndex(i);
                // Each attribute's current value is passed as the fallback, so a value that cannot
                // be read leaves the default unchanged.
                if (ix == R.styleable.SignTextView_contentSize) {
                    contentSize = ta.getDimension(ix, contentSize);
                } else if (ix == R.styleable.SignTextView_contentColor) {
                    contentColor = ta.getColor(ix, contentColor);
                } else if (ix == R.styleable.SignTextView_endTagColor) {
                    endTagColor = ta.getColor(ix, endTagColor);
                } else if (ix == R.styleable.SignTextView_signColor) {
                    signColor = ta.getColor(ix, signColor);
                } else if (ix == R.styleable.SignTextView_signBg) {
                    signBg = ta.getDrawable(ix);
                } else if (ix == R.styleable.SignTextView_signSize) {
                    signSize = ta.getDimension(ix, signSize);
                } else if (ix == R.styleable.SignTextView_signLeftPadding) {
                    signLeftPadding = ta.getDimension(ix, signLeftPadding);
                } else if (ix == R.styleable.SignTextView_signRightPadding) {
                    signRightPadding = ta.getDimension(ix, signRightPadding);
                } else if (ix == R.styleable.SignTextView_signStartPadding) {
                    signStartPadding = ta.getDimension(ix, signStartPadding);
                } else if (ix == R.styleable.SignTextView_signEndPadding) {
                    signEndPadding = ta.getDimension(ix, signEndPadding);
                } else if (ix == R.styleable.SignTextView_maxLines) {
                    // Line counts are read as plain integers; a negative maxLines from XML still
                    // ends up as unlimited in SignTextView.
                    maxLines = ta.getInt(ix, maxLines);
                } else if (ix == R.styleable.SignTextView_lines) {
                    lines = ta.getInt(ix, lines);
                } else if (ix == R.styleable.SignTextView_lineHeight) {
                    lineHeight = ta.getDimension(ix, lineHeight);
                } else if (ix == R.styleable.SignTextView_signBold) {
                    signBold = ta.getBoolean(ix, signBold);
                } else if (ix == R.styleable.SignTextView_endTagPadding) {
                    endTagPadding = ta.getDimension(ix, endTagPadding);
                }
            }
            // Returns the TypedArray to the system after all reads; it must not be used after this
            // call.
            ta.recycle();
        }
    }
}
