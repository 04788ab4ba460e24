package com.lorradex.plugin;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.lorradex.model.ClickInfo;

/** Checks a release: whether the view takes clicks and whether the point lies on a view. */
public class ClickChecker implements Plugin {
    private ClickInfo last;

    public void update(ClickInfo clickInfo) {
        last = clickInfo;
    }

    public boolean isClickable(View view, Context context) {
        return view.isClickable() && view.isEnabled();
    }

    /** The point is in screen coordinates. */
    public boolean isPointInside(View view, Point point) {
        if (view == null || point == null) return false;
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.contains(point.x, point.y);
    }
}
