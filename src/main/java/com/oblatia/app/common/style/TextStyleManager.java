package com.oblatia.app.common.style;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Applies colour and text-appearance resources to views. */
public class TextStyleManager {
    private static final TextStyleManager INSTANCE = new TextStyleManager();

    public static TextStyleManager getInstance() { return INSTANCE; }

    /** A TextView gets the colour as its text colour, any other view as its background. */
    public void applyColor(Context context, View view, int colorRes) {
        if (view == null || colorRes == 0) return;
        int color = context.getResources().getColor(colorRes);
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
        else view.setBackgroundColor(color);
    }

    /** Applies the text appearance style; 0 keeps the view as it is. */
    public void applyTextStyle(Context context, TextView view, int styleId) {
        if (view != null && styleId != 0) view.setTextAppearance(context, styleId);
    }
}
