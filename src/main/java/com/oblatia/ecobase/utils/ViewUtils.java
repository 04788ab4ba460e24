package com.oblatia.ecobase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;

/**
 * The mall's view helpers: null-safe visibility, backgrounds and images (skinned where the name
 * says so), the skin-aware inflater, a larger touch area, and guards against fast repeats.
 */
public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setShown(View view, boolean shown) {
        setVisible(view, shown);
    }

    public static void setNotifyVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setTextVisible(TextView view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setImageVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setGone(View view) {
        setVisible(view, false);
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public static void setImageDrawableRes(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public static void setBackground(View view, int resId) {
        if (view != null) view.setBackgroundResource(resId);
    }

    public static void setBackgroundRes(View view, int resId) {
        setBackground(view, resId);
    }

    public static void setBackgroundResource(View view, int resId) {
        setBackground(view, resId);
    }

    public static void setBackgroundColorRes(View view, int colorRes) {
        if (view != null) view.setBackgroundColor(view.getResources().getColor(colorRes));
    }

    public static void setSkinBackground(View view, int resId) {
        if (view != null) SkinManager.getInstance().setViewBackground(view, resId);
    }

    public static void setSkinImage(ImageView view, int resId) {
        if (view != null) SkinManager.getInstance().setImageDrawable(view, resId);
    }

    public static void setTextColorRes(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    public static void setTextColor(Context context, TextView view, int colorRes) {
        if (view != null) SkinManager.getInstance().setTextColor(view, colorRes);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return ViewFactory.from(context).getLayoutInflater();
    }

    public static LayoutInflater getInflater(Context context) {
        return getLayoutInflater(context);
    }

    /** skin: the inflater that applies the skin; else the context's plain one. */
    public static LayoutInflater getInflater(Context context, boolean skin) {
        return skin ? getLayoutInflater(context) : LayoutInflater.from(context);
    }

    private static java.lang.ref.WeakReference<android.app.Activity> activity;

    /** The page in front, whose display the metrics are of. */
    public static void initActivity(android.app.Activity a) {
        activity = new java.lang.ref.WeakReference<>(a);
    }

    public static DisplayMetrics getDisplayMetrics() {
        android.app.Activity a = activity == null ? null : activity.get();
        return a != null ? a.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** Widens the view's touch area by dp on each side, through its parent. */
    public static void expandTouchArea(final View view, float dp) {
        if (view == null || !(view.getParent() instanceof View)) return;
        final View parent = (View) view.getParent();
        final int extra = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /** True when the last call for this view and tag came less than interval ms ago. */
    public static boolean isFastRepeat(View view, int tagId, long interval) {
        if (view == null) return false;
        long now = System.currentTimeMillis();
        Object last = view.getTag(tagId);
        view.setTag(tagId, now);
        return last instanceof Long && now - (Long) last < interval;
    }

    public static boolean isFastClick(View view, int tagId, int interval) {
        return isFastRepeat(view, tagId, interval);
    }
}
