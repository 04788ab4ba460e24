package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Sizes and margins (given in dp) of the login screen's views. */
public class DisplayUtil {
    private static int px(Context c, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics()));
    }

    private static ViewGroup.MarginLayoutParams margins(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) return (ViewGroup.MarginLayoutParams) lp;
        ViewGroup.MarginLayoutParams m = lp == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.MarginLayoutParams(lp);
        v.setLayoutParams(m);
        return m;
    }

    public static int px2dip(Context c, int px) { return Math.round(px / c.getResources().getDisplayMetrics().density); }

    public static int getScreenHeight(Context c) { return c.getResources().getDisplayMetrics().heightPixels; }

    public static void setViewWidth(Context c, View v, int dp) {
        v.getLayoutParams().width = px(c, dp);
        v.requestLayout();
    }

    public static void setViewHeight(Context c, View v, int dp) {
        v.getLayoutParams().height = px(c, dp);
        v.requestLayout();
    }

    public static void setViewWidthHeight(Context c, View v, int wDp, int hDp) {
        v.getLayoutParams().width = px(c, wDp);
        v.getLayoutParams().height = px(c, hDp);
        v.requestLayout();
    }

    public static void setMarginLeft(Context c, View v, int dp) { margins(v).leftMargin = px(c, dp); v.requestLayout(); }

    public static void setMarginTop(Context c, View v, int dp) { margins(v).topMargin = px(c, dp); v.requestLayout(); }

    public static void setMarginRight(Context c, View v, int dp) { margins(v).rightMargin = px(c, dp); v.requestLayout(); }

    public static void setMarginBottom(Context c, View v, int dp) { margins(v).bottomMargin = px(c, dp); v.requestLayout(); }

    /** Moves the view by dp along x (axis 1) or y (any other axis). */
    public static void setViewOffset(Context c, View v, int dp, int axis) {
        if (axis == 1) v.setTranslationX(px(c, dp));
        else v.setTranslationY(px(c, dp));
    }

    public static void setViewGravity(View v, int gravity) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = gravity;
            v.requestLayout();
        }
    }

    public static void setAlignParentLeft(View v) {
        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            v.requestLayout();
        }
    }

    public static void removeLayoutRule(View v, int rule) {
        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) v.getLayoutParams()).removeRule(rule);
            v.requestLayout();
        }
    }
}
