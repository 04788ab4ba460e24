package com.library.view.newrollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.library.view.newrollviewpager.HintView;

/** A row of round dots, one a page: the current page's in focusColor, the others in normalColor. */
public class ColorPointHintView extends LinearLayout implements HintView {
    private final int focusColor;
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    /** alignment: 0 left, 1 centre, 2 right. */
    @Override
    public void initView(int length, int alignment) {
        removeAllViews();
        setGravity((alignment == 0 ? Gravity.LEFT : alignment == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View v = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            v.setBackground(dot(normalColor));
            addView(v, lp);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setBackground(dot(i == current ? focusColor : normalColor));
    }
}
