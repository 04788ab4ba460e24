package com.quasalia.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.entity.Banner;

/**
 * View helpers of the banner, loading and search screens: texts, the screen's size, a banner pager as high as its
 * first image at the screen's width, and struck-through old prices.
 */
public class BannerImageUtil {

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setSearchText(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void applyStrikeThrough(TextView view) {
        view.getPaint().setFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /** The banner's image size (ImgWidth, ImgHeight) sets the pager's height; without it the height stays. */
    public static void loadBannerImage(Context context, View bannerView, Banner banner) {
        ViewGroup.LayoutParams params = bannerView == null || banner == null ? null : bannerView.getLayoutParams();
        if (params == null) {
            return;
        }
        try {
            double width = Double.parseDouble(banner.getImgWidth());
            double height = Double.parseDouble(banner.getImgHeight());
            if (width > 0 && height > 0) {
                params.height = (int) (getScreenWidth(context) * height / width);
                bannerView.setLayoutParams(params);
            }
        } catch (NumberFormatException | NullPointerException e) {
            // no size given: the pager keeps its height
        }
    }
}
