package com.velromex.view;

import android.content.Context;
import android.util.AttributeSet;

/** The message module's count badge: the app's BadgeView. */
public class BadgeView extends com.syrora.view.BadgeView {
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
