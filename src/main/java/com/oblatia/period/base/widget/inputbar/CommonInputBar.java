package com.oblatia.period.base.widget.inputbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The community input bar's base: a subclass inflates its own layout into the bar and builds its
 * praise button from it, both when the bar is constructed.
 */
public abstract class CommonInputBar extends LinearLayout {
    /** Whether a zero praise count shows as "0". */
    protected boolean isNeedShowZero;

    public CommonInputBar(Context context) {
        this(context, null);
    }

    public CommonInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateInputLayout(context);
        initPraiseUI();
    }

    public abstract void inflateInputLayout(Context context);

    protected abstract void initPraiseUI();

    public void isNeedShowZero(boolean isNeedShowZero) {
        this.isNeedShowZero = isNeedShowZero;
    }

    public abstract void setPraiseViewVisible(boolean isVisible);

    public abstract void showDefaultPraiseIcon();
}
