/*
 * Turns color strings from server data into colors on TextViews and tag backgrounds, falling back
 * to color resources when a string is empty or fails to parse. parseColorOrDefault is the shared
 * fallback helper that setStatusTextColor relies on. applyTagStyle splits an ampersand-separated
 * key=value style string into a text color, a stroke and a rounded GradientDrawable fill. All
 * methods are static and keep no state.
 */
package com.quasalia.ui.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.utils.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

/**
 * @desc 页面样式util
 */
public class ColorStyleUtil {
    /**
     * 解析颜色，失败时返回默认颜色资源对应的颜色
     */
    public static int parseColorOrDefault(String color, int defaultColorRes) {
        // The default is resolved first so that both catch paths can return it; an error from
        // ContextCompat.getColor itself happens outside the try blocks and is not caught here.
        int defaultInt = ContextCompat.getColor(AppContextHolder.getContext(), defaultColorRes);
        try {
            try {
                // Empty or null input returns the default without parsing. Color.parseColor
                // accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
                // on anything else, which the inner catch turns into the default.
                return  EmptyCheckUtil.isNotEmpty(color)? Color.parseColor(color) : defaultInt;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultInt;
            }
        } catch (Throwable e) {
            // The outer catch covers Throwables that are not Exceptions, such as Errors, so the
            // default is returned for those as well.
            return defaultInt;
        }
    }

    /**
     * 设置标签样式
     *
     * @param hbFtMsgTagStyle "color=#ffff00&background=#ffff00&border=#ccccc"
     */
    public static void applyTagStyle(Context context, TextView tvHbFtMsgTag, String hbFtMsgTagStyle) {
        // When hasText rejects the style string the view is left untouched, its background
        // included.
        if (!EmptyCheckUtil.hasText(hbFtMsgTagStyle)) {
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // The corner radius is 13dp converted to pixels for this context's density.
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(context, 13.0F));
        String background = "";
        String backgroundend = "";
        try {
            int index = 0;
            // The string is split on '&' by hand. For "color=#ffff00&border=#cccccc" the first
            // pass finds offset 13, reads "color=#ffff00" and moves index to 14. The second pass
            // finds no '&', reads the rest and breaks. A trailing '&' ends the loop because index
            // then equals the length.
            while (index < hbFtMsgTagStyle.length()) {
                String temp;
                int offset = hbFtMsgTagStyle.indexOf("&", index);
                if (offset == -1) {
                    temp = hbFtMsgTagStyle.substring(index);
                } else {
                    temp = hbFtMsgTagStyle.substring(index, offset);
                }
                // Keys are matched with contains, but values are cut at a fixed offset equal to
                // the key's length, so each key must start its token. When one token holds several
                // keys, the order of these checks decides which one wins.
                if (temp.contains("color=")) {
                    String color = temp.substring(6);
                    if (EmptyCheckUtil.isNotEmpty(color)) {
                        // A value that Color.parseColor rejects throws out of the loop to the
                        // catch, and the remaining tokens are skipped.
                        tvHbFtMsgTag.setTextColor(Color.parseColor(color));
                    }
                } else if (temp.contains("border=")) {
                    String stroke = temp.substring(7);
                    if (EmptyCheckUtil.isNotEmpty(stroke)) {
                        gradientDrawable.setStroke(DensityUtil.dip2px(context, 0.5f), Color.parseColor(stroke));
                    } else {
                        // An empty border= value still draws the 0.5dp stroke, using the
                        // color_FFDDDDDD resource.
                        gradientDrawable.setStroke(DensityUtil.dip2px(context, 0.5f), ContextCompat.getColor(context, R.color.color_FFDDDDDD));
                    }
                } else if (temp.contains("background=")) {
                    // Background values are only collected here and applied after the loop,
                    // because both ends are needed to build the gradient.
                    background = temp.substring(11);
                } else if (temp.contains("backgroundend=")) {
                    backgroundend = temp.substring(14);
                }
                if (offset == -1) {
                    break;
                }
                index = offset + 1;
            }
            // A two-color gradient from top-left to bottom-right is used only when both background
            // and backgroundend are non-empty. With just one of them set, the fill is white to
            // white.
            if (EmptyCheckUtil.isNotEmpty(background) && EmptyCheckUtil.isNotEmpty(backgroundend)) {
                gradientDrawable.setColors(new int[]{Color.parseColor(background), Color.parseColor(backgroundend)});
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
            } else {
                gradientDrawable.setColors(new int[]{ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white)});
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
            }
        } catch (Exception e) {
            // On a parse failure the drawable keeps whatever was set before the exception, and it
            // is still applied to the view below.
            CrashReporter.reportTryCatchException(context, e);
            e.printStackTrace();
        }

        tvHbFtMsgTag.setBackground(gradientDrawable);
    }

    /**
     * 设置文字颜色，解析失败时使用默认颜色
     *
     * @param textColor "#25FF43"
     */
    public static void setTextColorSafe(Activity acity, TextView textView, String textColor) {
        try {
            // An empty string leaves the current text color as it is; only a parse failure
            // switches to the color_ffff3444 resource.
            if (EmptyCheckUtil.isNotEmpty(textColor)) {
                textView.setTextColor(Color.parseColor(textColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setTextColor(ContextCompat.getColor(acity, R.color.color_ffff3444));
        }
    }

    public static void setStatusTextColor(Activity activity, TextView tvOrderRebateStatus, int status, String colorStr) {
        // Status 1 uses the supplied color with color_ffff3444 as its fallback. Every other status
        // uses color_FF666666 whatever colorStr holds.
        if (tvOrderRebateStatus != null) {
            if (status == 1) {
                tvOrderRebateStatus.setTextColor(parseColorOrDefault(colorStr,R.color.color_ffff3444));
            } else {
                tvOrderRebateStatus.setTextColor(ContextCompat.getColor(activity, R.color.color_FF666666));
            }
        }
    }
}
