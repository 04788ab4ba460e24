/*
 * Stateless static helpers for Android views: screen and display sizes, proportional pixel
 * scaling, SDK version checks, null-tolerant text and size accessors, strike-through paint flags,
 * and sizing an ImageView to a bitmap's aspect ratio. The class has no fields, so the methods
 * share no state and can be called in any order. The width-scaling helpers build on
 * getDisplayWidth, which reads the Context's resources rather than an Activity window.
 */
package com.quasalia.task.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View相关工具类
 */
public final class ViewUtils {
    public static boolean isSdkAbove15() {
        // ICE_CREAM_SANDWICH_MR1 is API 15, so this strict comparison is true from API 16 onward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    private void measureVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        activity.getWindow().findViewById(android.R.id.content).getTop();
    }

    public static int getScreenHeight(Activity activity) {
        // Reads the metrics of the window manager's default display, so an Activity is required,
        // unlike getDisplayWidth, which works from any Context.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        return (int) screenWidth;
    }

    public static int scaleWidthByRatio(Context context, int widRepresent, double ratio) {
        // The division is done in float, so the factor keeps its fraction: width 1080 with
        // widRepresent 375 gives 2.88, and ratio 100 yields 288. A widRepresent of 0 gives an
        // infinite factor.
        return Math.round((float) getDisplayWidth(context) / widRepresent * (float) ratio);
    }

    /**
     * 根据id获取TextView的文字（去除首尾空白），找不到控件时返回null
     */
    public static String getTextById(Activity activity, int id) {
        // The cast assumes the id belongs to a TextView; any other view type throws
        // ClassCastException, while an id that is not found yields null.
        TextView view = (TextView) activity.findViewById(id);
        String text = null;
        if (view != null) {
            text = view.getText().toString().trim();
        }
        return text;
    }


    public static int getViewHeight(Context context, View view) {
        int h = 0;
        if (view != null) {
            // getHeight is 0 until the view has been laid out, so a result of 0 can mean either a
            // null view or one that has not been measured yet.
            h = view.getHeight();
        }
        return h;
    }

    public static int getViewWidth(Context context, View view) {
        int w = 0;
        if (view != null) {
            w = view.getWidth();
        }
        return w;
    }

    public static int scaleValue(int value, double ratio) {
        // Both operands are narrowed to float before multiplying, and Math.round rounds half up:
        // value 100 with ratio 1.25 gives 125, and 3 with 0.5 gives 2.
        return Math.round((float) value * (float) ratio);
    }

    public static int scaleToScreenWidth(Context context, double ratio) {
        return Math.round((float) getDisplayWidth(context) * (float) ratio);
    }

    public static int scaleDown(int value, double ratio) {
        // This is the inverse of scaleValue: 300 with ratio 1.5 gives 200. With a positive value
        // and a ratio of 0, the float quotient is infinite, and Math.round clamps it to
        // Integer.MAX_VALUE.
        return Math.round((float) value / (float) ratio);
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isJellyBeanOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isJellyBeanMr1OrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isApiAbove10() {
        // Parses the legacy string field SDK instead of reading SDK_INT; true from API 11 onward.
        return (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) ? true : false;
    }

    public static void setStrikeThrough(TextView textView) {
        // setFlags replaces the whole flag set, so any other paint flags on this TextView, such as
        // underline, are cleared; anti-aliasing is kept by including it in the mask.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    public static void clearStrikeThrough(TextView textView) {
        // Clearing every flag also drops anti-aliasing, which the next line turns back on.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
    }


    /**
     * 设置文本，当值为空的时候，置为空“”
     */
    public static void setTextOrEmpty(TextView view, Object value) {
        if (view == null) {
            return;
        }
        // value must be null or a CharSequence; any other type throws ClassCastException here.
        // TextUtils.isEmpty treats null and zero-length text alike.
        CharSequence text = (CharSequence) value;
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            view.setText(text);
        }
    }

    /**
     * 设置文本，当值为空的时候，隐藏TextView
     */
    public static void setTextOrHide(TextView view, Object value) {
        if (view == null) {
            return;
        }
        CharSequence text = (CharSequence) value;
        if (TextUtils.isEmpty(text)) {
            // GONE rather than INVISIBLE, so an empty view takes no layout space; the else branch
            // restores VISIBLE because an earlier call may have hidden this view.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * 按照目标高度缩放图片
     */
    public static void setBitmapScaledToHeight(final Bitmap bitmap, final ImageView targetImageView) {
        if (bitmap == null || targetImageView == null) {
            return;
        }
        // 按照高度缩放图片
        final int bmpOriginWidth = bitmap.getWidth();
        final int bmpOriginHeight = bitmap.getHeight();
        ViewGroup.LayoutParams lp = targetImageView.getLayoutParams();
        // lp.height must already hold a fixed pixel size; WRAP_CONTENT and MATCH_PARENT are
        // negative constants and would produce a negative width.
        int targetHeight = lp.height;
        // Integer math keeps the bitmap's aspect ratio: a 300x150 bitmap with target height 200
        // gets width 200*300/150 = 400. A bitmap height of 0 throws ArithmeticException.
        int targetWidth = targetHeight * bmpOriginWidth / bmpOriginHeight;
        lp.height = targetHeight;
        lp.width = targetWidth;
        targetImageView.setLayoutParams(lp);
        targetImageView.setImageBitmap(bitmap);
    }
}
