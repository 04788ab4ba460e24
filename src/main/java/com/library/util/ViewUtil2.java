package com.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class ViewUtil2 {
    /**
     * 获取手机的宽度 ,在Activity中调用
     *
     * @param activity act
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 适配尺寸 = 实际尺寸 ×（当前屏幕宽度 ／ 基准尺寸），屏幕宽度与基准尺寸按浮点相除
     */
    public static int scaleToScreen(Context context, int baseSize, double size) {
        // The division is done in float, so the factor keeps its fraction: width 1080 with base
        // 750 gives 1.44, so size 20 becomes 29.
        return Math.round((float) getDisplayWidth(context) / baseSize * (float) size);
    }

    /**
     * @param baseSize 基准尺寸
     * @param size     比例
     * @return 基准尺寸 × 比例，四舍五入
     */
    public static int multiplyRound(int baseSize, double size) {
        // Example: 100 × 0.333 = 33.3, which rounds to 33.
        return Math.round(baseSize * (float) size);
    }

    public static int screenWidthFraction(Context context, double baseSize) {
        return Math.round(getDisplayWidth(context) * (float) baseSize);
    }

    /**
     * 获取适配后的比率
     *
     * @param baseSize 基准尺寸
     * @param width    除数
     * @return 基准尺寸 / 除数，四舍五入
     */
    public static int divideRound(int baseSize, double width) {
        // Example: 300 / 0.5 = 600. A width of 0 divides to infinity, which rounds to
        // Integer.MAX_VALUE.
        return Math.round(baseSize / (float) width);
    }

    /**
     * 更改背景色
     */
    public static void setBackgroundColor(String hexColor, int resId, View view) {
        if (view == null) {
            return;
        }
        try {
            // A background that is not a GradientDrawable throws ClassCastException, and
            // parseColor throws on a string it cannot read. Both end in the catch, which applies
            // resId. A null background leaves the view unchanged.
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            if (drawable != null) {
                if (EmptyCheckUtil.isNotEmpty(hexColor)) {
                    drawable.setColor(Color.parseColor(hexColor));
                } else {
                    view.setBackgroundResource(resId);
                }
            }
        } catch (Exception e) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * 设置文本显示
     *
     * @param textView
     * @param text     不为空才显示 否则显示空白
     */
    public static void setText(TextView textView, Object text) {
        if (textView == null) {
            return;
        }
        // text must be null or a CharSequence; any other type throws ClassCastException on the
        // cast.
        if (TextUtils.isEmpty((CharSequence) text)) {
            textView.setText("");
        } else {
            textView.setText((CharSequence) text);
        }
    }

    /**
     * 设置文本显示
     *
     * @param textView
     * @param text     不为空才显示 否则隐藏
     */
    public static void setTextOrHide(TextView textView, Object text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty((CharSequence) text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText((CharSequence) text);
        }
    }

    /* Callers use these names too; each does what the method it hands on to does. */

    public static void setTextOrEmpty(TextView textView, String text) { setText(textView, text); }

    public static void setBackgroundColorOrRes(String hexColor, int resId, View view) { setBackgroundColor(hexColor, resId, view); }

    public static int multiplyScale(int baseSize, double scale) { return multiplyRound(baseSize, scale); }

    public static int scaleByRatio(int baseSize, double ratio) { return multiplyRound(baseSize, ratio); }

    public static int getHeightByRatio(int width, double heightToWidth) { return multiplyRound(width, heightToWidth); }

    public static int getWidthByRatio(int height, double heightToWidth) { return divideRound(height, heightToWidth); }

    public static int divideScale(int baseSize, double divisor) { return divideRound(baseSize, divisor); }
}
