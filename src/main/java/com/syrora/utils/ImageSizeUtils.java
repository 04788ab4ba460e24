/*
 * Derives an image view's height or width from the pixel size written at the end of an image name,
 * as in name_width_height.ext, and adds a few view helpers. parseSizeFromName feeds both compute
 * methods. Each scales the given side by the height/width ratio and falls back to WRAP_CONTENT
 * when no positive size is found. The other helpers read the screen size from the application
 * context's display metrics, pick the Glide GIF loader or the plain loader by the URL, and set
 * strike-through or bold text on a TextView.
 */
package com.syrora.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.ViewUtil2;
import com.oblatia.framework.app.AppContextHolder;

public class ImageSizeUtils {

    /**
     * 根据图片宽高比计算图片的高度
     * 宽高取自文件名尾缀：宽(像素)_高(像素)
     */
    public static int computeHeightByRatio(String iconUrl, int width) {
        try {
            float[] size = parseSizeFromName(iconUrl);
            float w = size[0];
            float h = size[1];

            //计算图片实际高度
            if (w > 0 && h > 0) {
                // A zero or negative side means the name held no usable size, so the method falls
                // through to WRAP_CONTENT. E.g. icon_750_300.png gives ratio 300/750 = 0.4, and
                // multiplyScale gets (width, 0.4).
                float ratio = h / w;  //高度/宽度
                return ViewUtil2.multiplyScale(width, ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 根据图片宽高比计算图片的宽度
     * 宽高取自文件名尾缀：宽(像素)_高(像素)
     */
    public static int computeWidthByRatio(String iconUrl, int height) {
        try {
            float[] size = parseSizeFromName(iconUrl);
            float w = size[0];
            float h = size[1];

            //计算图片实际宽度
            if (w > 0 && h > 0) {
                // Same ratio as in computeHeightByRatio, but divideScale gets the height:
                // icon_750_300.png with height 120 passes (120, 0.4).
                float ratio = h / w;  //高度/宽度
                return ViewUtil2.divideScale(height, ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static float[] parseSizeFromName(String iconUrl) {
        // Stays {0, 0} unless both numbers parse, because the array is written only after both
        // Float.valueOf calls succeed; a parse error is printed and swallowed.
        float[] size = new float[]{0f, 0f};
        try {
            if (EmptyCheckUtil.isNotEmpty(iconUrl)) {
                String names[] = iconUrl.split("_");
                int len = names != null ? names.length : 0;
                // Needs at least three '_' parts and takes the last two, so underscores earlier in
                // the URL do not matter: a_b_750_300.png yields "750" and "300.png", while
                // 750_300.png yields nothing.
                if (len >= 3) {
                    String ws = names[len - 2];
                    String hs = names[len - 1];
                    if (EmptyCheckUtil.isNotEmpty(hs)) {
                        // Drops the extension: "300.png" splits on the literal dot to "300".
                        String hNames[] = hs.split("\\.");
                        if (hNames != null && hNames.length > 0) {
                            hs = hNames[0];
                        }
                    }
                    float w = EmptyCheckUtil.isNotEmpty(ws) ? Float.valueOf(ws) : 0f;
                    float h = EmptyCheckUtil.isNotEmpty(hs) ? Float.valueOf(hs) : 0f;
                    size[0] = w;
                    size[1] = h;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return size;
    }

    /**
     * 获取屏幕的高度（像素）
     */
    public static int getScreenHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 加载图片，支持gif判断，普通图片的加载
     *
     * @param picUrl
     * @param imageView
     */
    public static void loadImage(Context context, String picUrl, ImageView imageView, int resId) {
        // An empty URL returns without touching imageView, so whatever it showed stays.
        if (!EmptyCheckUtil.isNotEmpty(picUrl)) {
            return;
        }
        // This is a substring match anywhere in the URL, not only in the extension.
        if (picUrl.contains(".gif")) {
            BaseGlideUtil.loadGif(context, picUrl, imageView, resId);
        } else {
            BaseGlideUtil.loadImageDefault(context, picUrl, imageView, resId);
        }
    }

    /**
     * 设置textview的删除线
     *
     * @param textView
     */
    public static void setStrikeThrough(TextView textView) {
        //TextView中间加横线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //设置抗锯齿
        textView.getPaint().setAntiAlias(true);
    }


    /** Prices are shown in bold. */
    public static void setPriceTypeface(TextView textView) {
        if (textView != null) textView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
    }
}
