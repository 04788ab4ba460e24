/*
 * Lays image, badge and rounded-tag spans over placeholder text inside a SpannableString. Each
 * apply method finds SpanInfo.placeholder in a StringBuffer with indexOf and sets one span over
 * that range of targetSpan. Only the first occurrence is covered, and the buffer and targetSpan
 * must hold the same text. SpanInfo carries the value the span shows, and the style classes share
 * the size and offset fields of SpanMargins. getInstance returns one SpanHelper, created lazily
 * through a holder class, though every apply method is static.
 */
package com.syrora.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.talvotix.utils.AppUtils;
import com.syrora.R;
import com.syrora.view.BadgeSpan;
import com.syrora.view.GlideImageSpan;
import com.syrora.view.TagSpan;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.oblatia.sdk.core.DeviceUtils;

import java.lang.ref.WeakReference;

public class SpanHelper {


    /**
     * Layout values shared by the style subclasses: applyBackgroundSpan copies them all onto a
     * TagSpan, while applyLinkSpan reads only height.
     */
    public static class SpanMargins {

        /**
         * 高度
         */
        public float height;
        /**
         * 文本偏移
         */
        public float offsetY;
        /**
         * 文本margin值
         */
        public float marginRight;
        /**
         * 上下偏移
         */
        public float textOffsetY;
    }

    public static class TagSpanStyle extends SpanMargins {
        public int resId;
        public float textSize;
        public boolean bold;
    }

    public static class BgSpanStyle extends SpanMargins {
        public int defaultImg;
    }

    /**
     * The textColor default is a color resource id, not a color value, and radius is converted
     * from dp to px before TagSpan gets it.
     */
    public static class RoundSpanStyle extends SpanMargins{
        /**
         * 文本大小
         */
        public float textSize;

        /**
         * 字体加粗
         */
        public boolean bold;

        /**
         * 字体颜色
         */
        public int textColor = R.color.white;

        /**
         * 圆角半径 (dp)
         */
        public float radius = 4.0f;

        /**
         * 描边宽度 (dp); the tag draws no outline at 0
         */
        public float strokeWidth;
    }

    public static class SpanInfo {
        /**
         * 真实值
         */
        public String value;
        public int resId;
        /**
         * 占位所用的值
         */
        public String placeholder;
    }

    public static SpanHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SpanHelper INSTANCE = new SpanHelper();
    }

    public static final String openBracket = "[";

    public static final String closeBracket = "]";

    /**
     * 将占位文本替换为图片span
     *
     * @param textview    渲染的textview
     * @param strBuilder  用于定位占位文本的字符串
     * @param targetSpan  设置span的目标字符串
     * @param spanInfo    该span的信息
     * @param style
     */
    public static void applyLinkSpan(TextView textview, StringBuffer strBuilder, SpannableString targetSpan,
                                     SpanInfo spanInfo, BgSpanStyle style) {

        //关键词
        String keyWord = spanInfo.placeholder;
        //实际存储的键值
        Object gifLink = spanInfo.value;
        //开始，结束以及keyword的长度
        int start = strBuilder.toString().indexOf(keyWord);
        // Callers must make sure the placeholder occurs in strBuilder, because start goes to
        // setSpan as found.
        int keywordLen = keyWord.length();
        int end = start + keywordLen;

        // A null value sets no span and leaves the placeholder text as it is.
        if (gifLink != null) {

            // GlideImageSpan gets the current activity from AppUtils, not the TextView's context.
            Activity activity = AppUtils.getCurActivity();

            int width = 0;
            int defaultImg = 0;

            // Without a style, the size and the fallback image are both 0. With one, style.height
            // is converted from dp and passed in GlideImageSpan's width argument.
            if (style != null) {
                width = DensityUtil.dpToPx(style.height);
                defaultImg = style.defaultImg;
            }

            if (gifLink instanceof String) {
                targetSpan.setSpan(new GlideImageSpan(activity,
                        (String) gifLink, textview, defaultImg, width), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (gifLink instanceof Integer) {
                targetSpan.setSpan(new GlideImageSpan(activity,
                        (Integer) gifLink, textview, defaultImg, width), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static void applyTagSpan(TextView textview, StringBuffer strBuilder, SpannableString targetSpan, SpanInfo spanInfo, TagSpanStyle style) {
        String keyWord;
        try {
            keyWord = spanInfo.placeholder;
            //实际存储的键值
            String text = spanInfo.value;
            //开始，结束以及keyword的长度
            int start = strBuilder.toString().indexOf(keyWord);
            int keywordLen = keyWord.length();
            int end = start + keywordLen;

            // A null value shows as an empty badge instead of failing.
            if (text == null) {
                text = "";
            }
            // The badge always uses the drawable fh_main_tag_quasalia_bg_l_title and holds the
            // TextView through a WeakReference.
            targetSpan.setSpan(new BadgeSpan(AppContextHolder.getContext(), new WeakReference<>(textview), R.drawable.fh_main_tag_quasalia_bg_l_title, text), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // Any exception, such as a null spanInfo or placeholder, is printed and no span is
            // set.
            e.printStackTrace();
        }
    }


    // 设置textview内容的复合字效果
    public static void applyBackgroundSpan(StringBuffer strBuilder, SpannableString targetSpan, SpanInfo spanInfo, RoundSpanStyle style) {

        //关键词
        String keyWord = spanInfo.placeholder;
        //实际存储的键值
        String text = spanInfo.value;
        //开始，结束以及keyword的长度
        int start = strBuilder.toString().indexOf(keyWord);
        // Nothing here catches errors, so a null spanInfo or placeholder throws to the caller,
        // unlike in applyTagSpan.
        int keywordLen = keyWord.length();
        int end = start + keywordLen;

        // With no style the tag uses white text and a 4 dp radius; the background color is always
        // talvotix_common_main_color.
        TagSpan topSpan = new TagSpan(
                AppContextHolder.getContext(),
                style != null ? style.textColor : R.color.white,
                R.color.talvotix_common_main_color,
                text,
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), style != null ? style.radius : 4.0f));
        // Height, margin, text size, offsets and bold reach the span only when a style is given;
        // otherwise TagSpan keeps its own values.
        if (style != null) {
            topSpan.setHeight(style.height);
            topSpan.setMarginRight(style.marginRight);
            topSpan.setTextSize(style.textSize);
            topSpan.setOffsetY(style.offsetY);
            topSpan.setBold(style.bold);
            topSpan.setTextOffsetY(style.textOffsetY);
        }
        targetSpan.setSpan(topSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


}
